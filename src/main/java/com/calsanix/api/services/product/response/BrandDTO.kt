package com.calsanix.api.services.product.response

/**
 * Product brand information.
 *
 * @property id Brand ID.
 * @property name Brand name.
 * @property media Image related to brand.
 * @property iconDisplayHeight Suggested height for displaying the brand image.
 * @property note Information about brand.
 * @property title Brand title.
 * @property link Link to brand page.
 */
data class BrandDTO(
    val id: String,
    val name: String,
    val media: MediaDTO?,
    val iconDisplayHeight: Int,
    val note: String,
    val title: String,
    val link: LinkDTO,
)
