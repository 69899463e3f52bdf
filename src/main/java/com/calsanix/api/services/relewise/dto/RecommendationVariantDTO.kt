/*
 * Names a recommended variant by id; its rank may be null.
 */
package com.calsanix.api.services.relewise.dto

data class RecommendationVariantDTO(
    val variantId: String,
    val rank: Int?
)
