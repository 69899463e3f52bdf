/*
 * Carries one recommended product with its rank and an optional variant.
 */
package com.calsanix.api.services.relewise.dto

data class RecommendationDTO (
    val variant: RecommendationVariantDTO?,
    val rank: Int,
    val productId: String
)
