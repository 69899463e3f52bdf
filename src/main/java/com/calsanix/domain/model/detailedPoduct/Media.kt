/*
 * Builds a serializable media item, either an image or a video, from a MediaDTO. It converts the
 * type and image-type values and the optional CDN configuration into their domain forms. The
 * description and size fields stay nullable, exactly as the DTO gives them. Four sample items
 * cover an image with CDN configuration, a video, and images without it.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.MediaDTO

import java.io.Serializable

/**
 * Java serialization requires every field to be serializable as well. MediaType is an enum and so
 * serializable by default, and MediaCloudFlareConfiguration implements Serializable.
 */
data class Media(
    val type: MediaType,
    val url: String,
    val description: String?,
    val width: Int?,
    val height: Int?,
    val imageType: ImageType,
    val mediaUrlConfig: MediaCloudFlareConfiguration?
) : Serializable {

    companion object {
        /**
         * A missing CDN configuration in the DTO stays null. Only a present one is converted
         * through MediaCloudFlareConfiguration(dto).
         */
        operator fun invoke(dto: MediaDTO): Media {
            return Media(
                type = MediaType(dto.type),
                url = dto.url,
                description = dto.description,
                width = dto.width,
                height = dto.height,
                imageType = ImageType(dto.imageType),
                mediaUrlConfig = dto.mediaUrlConfig?.let { MediaCloudFlareConfiguration(it) }
            )
        }

        val mock1: Media =
            Media(
                type = MediaType.Image,
                url = "https://prod-shop-media.shop.example/bmkfz1pm/2021-study-stationery-tape-dispenser-1-v1.jpg",
                description = "Image 1",
                width = 640,
                height = 640,
                imageType = ImageType.PackShot,
                mediaUrlConfig = MediaCloudFlareConfiguration.mock
            )

        /**
         * This sample is a video, so it has the Unspecified image type and no CDN configuration.
         */
        val mock2: Media =
            Media(
                type = MediaType.Video,
                url = "https://player.vimeo.com/progressive_redirect/playback/743359385/rendition/1080p/file.mp4?loc=external&signature=SIGNATURE_PLACEHOLDER",
                description = "Video 1",
                width = 640,
                height = 640,
                imageType = ImageType.Unspecified,
                mediaUrlConfig = null
            )

        val mock3: Media =
            Media(
                type = MediaType.Image,
                url = "https://stage-omni.shop.example/catalog/147728-1-exclamation-mark.png",
                description = "Image 2",
                width = 640,
                height = 640,
                imageType = ImageType.Environmental,
                mediaUrlConfig = null
            )

        val mock4: Media =
            Media(
                type = MediaType.Image,
                url = "https://e7.pngegg.com/pngimages/390/565/png-clipart-recycle-logo-recycling-symbol-green-miscellaneous-symbols-thumbnail.png",
                description = "Brand Image",
                width = 640,
                height = 640,
                imageType = ImageType.PackShot,
                mediaUrlConfig = null
            )
    }
}
