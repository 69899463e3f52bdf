/*
 * Holds the last store id passed to a favorite change, null until one happens.
 */
package com.calsanix.domain.managers.store

data class StoreState(
    val changedFavoriteStoreId: String? = null
)
