/*
 * Describes one content image by its address, size, optional file extension, focal point and an
 * aspect class. A DTO becomes an image through the nullable companion invoke, which hands it to
 * the secondary constructor. That constructor derives the aspect class from the DTO's width and
 * height. The file kind is computed on each read from the extension, and each aspect class maps to
 * a fixed float.
 */
package com.calsanix.domain.model.contentBlocks.reusable

import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.domain.model.FocalPoint

data class ContentImage(

    val url: String,
    val aspectRatioType: AspectRatioType = AspectRatioType.Unknown,
    val focalPoint: FocalPoint,
    val width: Int? = null,
    val height: Int? = null,
    val extension: String? = null

) {

    // Construction ----------------------------------------------------------------------------- //
    constructor(dto: ContentImageDTO): this (
        focalPoint = dto.focalPoint.let { FocalPoint(it) } ?: FocalPoint.center,
        url = dto.url,
        aspectRatioType = AspectRatioType(dto.width, dto.height),
        width = dto.width,
        height = dto.height,
        extension = dto.extension,
    )

    // Properties ------------------------------------------------------------------------------- //
    val contentType: ContentType
        get() {
            // A null extension goes straight to Unknown. All four mocks below have a null
            // extension, so each of them reports Unknown.
            val fileExtension = extension ?: return ContentType.Unknown

            // Matching ignores case, so "PNG" gives Png. Both "json" and "lottie" give Lottie, and
            // anything else, such as "jpeg", gives Unknown.
            return when(fileExtension.lowercase()) {
                "jpg" -> ContentType.Jpg
                "png" -> ContentType.Png
                "json" -> ContentType.Lottie
                "lottie" -> ContentType.Lottie
                else -> {
                    return ContentType.Unknown
                }
            }
        }


    // Static ----------------------------------------------------------------------------------- //
    companion object {
        /**
         * These are fixed sample images. Each sets its aspect class by hand, and it agrees with
         * what the width and height rule would give: 351 by 527 is Portrait.
         */
        val mock1 = ContentImage(
            url = "https://content-media.example/uagm4vq4/daybed-9.jpg",
            aspectRatioType = AspectRatioType.Portrait,
            focalPoint = FocalPoint(0.5, 0.5),
            width = 351,
            height = 527,
            extension = null
        )

        val mock2 = ContentImage(
            url = "https://content-media.example/omggwqrz/spisekrog-1a-1-1.jpg",
            aspectRatioType = AspectRatioType.Portrait,
            focalPoint = FocalPoint(0.5, 0.5),
            width = 351,
            height = 526,
            extension = null
        )

        val mock3 = ContentImage(
            url = "https://content-media.example/iaieth4s/category_illustration__kreativitet.png?format=png&width=640&height=640&quality=75&mode=pad&center=0.5%2C0.5",
            aspectRatioType = AspectRatioType.Square,
            focalPoint = FocalPoint(0.5, 0.5),
            width = 640,
            height = 640,
            extension = null
        )

        val mock4 = ContentImage(
            url = "https://content-media.example/1ypnl11t/92620-1-diy_2021_macramjulestok_blog.jpg",
            aspectRatioType = AspectRatioType.Landscape,
            focalPoint = FocalPoint(0.5, 0.5),
            width = 2000,
            height = 1501,
            extension = null
        )

        /**
         * Returns null for a null DTO; otherwise it returns the result of the DTO constructor.
         */
        operator fun invoke(dto: ContentImageDTO?): ContentImage? = dto?.let { return ContentImage(it) }
    }

    // Enums ------------------------------------------------------------------------------------ //
    enum class ContentType { Jpg, Png, Lottie, Unknown }

    enum class AspectRatioType {

        Unknown,
        Landscape,
        Portrait,
        Square;

        // Static ------------------------------------------------------------------------------- //
        companion object {
            /**
             * Only compares the two sides: 2000 by 1501 gives Landscape, 351 by 527 gives
             * Portrait, and 640 by 640 gives Square. Unknown is never produced here.
             */
            operator fun invoke(width: Int, height: Int): AspectRatioType {
                return if (width> height) { Landscape } else if (width< height) { Portrait } else { Square }
            }
        }

        // Instance ----------------------------------------------------------------------------- //
        fun toFloat(): Float {
            // Unknown falls to the else branch and gets the same value as Portrait.
            return when(this) {
                Landscape -> { 1.3333334f }
                Portrait -> { 0.6666667f }
                Square -> { 1f }
                else -> { 0.6666667f }
            }
        }

    }
}
