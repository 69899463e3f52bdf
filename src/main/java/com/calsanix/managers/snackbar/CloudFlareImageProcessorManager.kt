/*
 * Builds a parameterized image URL for media, with the resize options placed as one
 * comma-separated key=value path segment between the media's CDN base URL and its source URL.
 * Media without a URL config is passed whole to ImageProcessorManager instead. The ratio and final
 * size come from ImageProcessorManager helpers, and the cache key is built from the plain media
 * URL. The nested Fit and Format enums turn the general resize and format choices into the option
 * strings that go into the URL.
 */
package com.calsanix.managers.snackbar

import com.calsanix.domain.model.FocalPoint
import com.calsanix.domain.model.detailedPoduct.Media
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.managers.ImageUrl
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object CloudFlareImageProcessorManager {

    fun getParameterizedImageUrl(
        media: Media,
        imageWidth: Double,
        imageHeight: Double?,
        imageAspect: Float?,
        format: ImageProcessorManager.Format,
        resize: ImageProcessorManager.Resize,
        focalPoint: FocalPoint,
        backgroundHexColor: String?,
        anchor: ImageProcessorManager.AnchorPositionMode?
    ): ImageUrl? {
        // Without a CDN config there is no base or source URL to build from, so the generic
        // processor produces the URL and cache key.
        val mediaUrlConfig = media.mediaUrlConfig ?: return ImageProcessorManager.getParameterizedImageUrl(
            imageUrl = media.url,
            imageWidth = imageWidth,
            imageHeight = imageHeight,
            imageAspect = imageAspect,
            format = format,
            resize = resize,
            focalPoint = focalPoint,
            backgroundHexColor = backgroundHexColor,
            anchor = anchor,
        )

        // The first of these that exists wins: an explicit aspect, then width divided by height,
        // then the default ratio; for example, width 300 and height 200 with no aspect give 1.5.
        val ratio = imageAspect?.toDouble() ?: imageHeight?.let { imageWidth / it } ?: ImageProcessorManager.getImageRatio()
        val (finalWidth, finalHeight) = ImageProcessorManager.getImageWidthAndHeight(imageWidth, ratio)

        // mutableMapOf keeps insertion order, so the options always appear in this order with
        // background last; the sizes are cut to whole numbers by toInt.
        val params = mutableMapOf(
            "format" to Format(format).rawValue,
            "width" to finalWidth.toInt().toString(),
            "height" to finalHeight.toInt().toString(),
            "quality" to "75",
            "fit" to Fit(resize).rawValue,
            "gravity" to "${focalPoint.x.formattedDotSeparator()}x${focalPoint.y.formattedDotSeparator()}"
        )

        if (backgroundHexColor != null) {
            params["background"] = backgroundHexColor
        }

        // For example: format=webp,width=300,height=200,quality=75,fit=cover,gravity=0.5x0.5.
        val data = params.map { "${it.key}=${it.value}" }.joinToString(",")
        val fullUrl = "${mediaUrlConfig.cdnBaseUrl}/$data/${mediaUrlConfig.sourceUrl}"

        // The key uses the original media URL and the ratio, not the built CDN URL, so it matches
        // keys built on the fallback path for the same inputs.
        val cacheKey = ImageProcessorManager.buildImgCacheKey(
            imageUrl = media.url,
            imageAspectToUse = ratio,
            resize = resize,
            focalPoint = focalPoint,
            format = format,
        )

        return ImageUrl(fullUrl, cacheKey)
    }


    /**
     * The separator is forced to '.', so locales that use a comma still give "0.5"; "#.##" keeps
     * at most two decimals, turning 0.333 into "0.33" and 1.0 into "1".
     */
    private fun Double.formattedDotSeparator(): String {
        val decimalSymbols = DecimalFormat().decimalFormatSymbols
        decimalSymbols.decimalSeparator = '.'
        val formatter = DecimalFormat("#.##", decimalSymbols)
        return formatter.format(this)
    }

    enum class Fit(val rawValue: String) {
        ScaleDown("scale-down"),
        Contain("contain"),
        Cover("cover"),
        Crop("crop"),
        Pad("pad"),
        ;

        companion object {
            /**
             * Max and Stretch both map to scale-down, and Pad and BoxPad both map to pad.
             */
            operator fun invoke(value: ImageProcessorManager.Resize): Fit = when (value) {
                ImageProcessorManager.Resize.Pad,
                ImageProcessorManager.Resize.BoxPad -> Pad

                ImageProcessorManager.Resize.Max,
                ImageProcessorManager.Resize.Stretch -> ScaleDown

                ImageProcessorManager.Resize.Min -> Contain

                ImageProcessorManager.Resize.Crop -> Crop
            }
        }
    }

    enum class Format(val rawValue: String) {
        JPEG("jpeg"),
        WEBP("webp"),
        ;

        companion object {
            operator fun invoke(value: ImageProcessorManager.Format): Format = when (value) {
                ImageProcessorManager.Format.JPG -> JPEG
                // PNG requests are sent as webp, not png.
                ImageProcessorManager.Format.PNG -> WEBP
            }
        }
    }
}
