/*
 * Maps the response media type one-to-one onto Image or Video. The companion invoke lets callers
 * write MediaType(dto).
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.MediaTypeDTO

enum class MediaType {
    Image,
    Video;

    companion object {
        operator fun invoke(dto: MediaTypeDTO): MediaType {
            return when (dto) {
                MediaTypeDTO.Image -> Image
                MediaTypeDTO.Video -> Video
            }
        }
    }
}
