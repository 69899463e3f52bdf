/*
 * Pairs a CDN base URL with a media source path, both copied from the DTO. It is Serializable so
 * that a Media holding it can still be serialized.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.MediaCloudFlareConfigurationDTO

import java.io.Serializable

data class MediaCloudFlareConfiguration(
    val cdnBaseUrl: String,
    val sourceUrl: String
) : Serializable {
    constructor(dto: MediaCloudFlareConfigurationDTO) : this(
        cdnBaseUrl = dto.cdnBaseUrl,
        sourceUrl = dto.sourceUrl,
    )

    companion object {
        val mock: MediaCloudFlareConfiguration = MediaCloudFlareConfiguration(
            cdnBaseUrl = "https://media-stage.shop.example/cdn-cgi/image",
            sourceUrl = "catalog/147709-2-noellax4_logo.png"
        )
    }
}
