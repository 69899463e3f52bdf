/*
 * Holds a CDN base URL alongside the media's source URL.
 */
package com.calsanix.api.services.product.response

data class MediaCloudFlareConfigurationDTO(
    val cdnBaseUrl: String,
    val sourceUrl: String
)
