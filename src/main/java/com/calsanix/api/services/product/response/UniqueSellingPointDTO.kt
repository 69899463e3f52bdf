/*
 * Selling point with a required logo, text and tracking id; the link is optional.
 */
package com.calsanix.api.services.product.response

data class UniqueSellingPointDTO(
    val logo: UniqueSellingPointLogoDTO,
    val text: String,
    val link: LinkDTO?,
    val trackingId: String
)
