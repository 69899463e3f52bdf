/*
 * Holds two required strings, description and change, which a store location may optionally carry.
 */
package com.calsanix.api.services.store.dto

data class FavoriteStoreLabelsDTO(
    val description: String,
    val change: String
)
