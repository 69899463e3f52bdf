package com.calsanix.api.services.product.response

/**
 * Product detailed information.
 *
 * @property title Title.
 * @property sections Details sections.
 * @property trackingId Tracking ID.
 */
data class DetailedInformationDTO(
    val title: String,
    val sections: List<ProductDetailsDTO>,
    val trackingId: String,
)
