/*
 * Describes one image or video by URL; every other field except type may be null.
 */
package com.calsanix.api.services.product.response

data class MediaDTO(
    val type: MediaTypeDTO,
    val description: String?,
    val url: String,
    val width: Int?,
    val height: Int?,
    val imageType: ImageTypeDTO?,
    val mediaUrlConfig: MediaCloudFlareConfigurationDTO?
)
