/*
 * Builds resized image URLs by adding query parameters to a source URL: format, width, height,
 * quality, resize mode, focal point, and an optional background colour and anchor.
 * getParameterizedImageUrl first settles an aspect ratio. It then snaps the width to one of a
 * fixed set of sizes through getImageWidthAndHeight and derives the height from that. The finished
 * URL is returned in an ImageUrl together with a key from buildImgCacheKey.
 */
package com.calsanix.managers

import android.net.Uri
import com.calsanix.domain.model.FocalPoint
import kotlin.math.abs

object ImageProcessorManager {

    enum class Resize(val rawValue: String) {
        Pad("pad"),
        BoxPad("boxPad"),
        Crop("crop"),
        Min("min"),
        Max("max"),
        Stretch("stretch"),
    }

    enum class Format(val rawValue: String) {
        JPG("jpg"),
        PNG("png")
    }

    enum class AnchorPositionMode(val rawValue: String) {
        Bottom("bottom"),
        BottomLeft("bottomLeft"),
        BottomRight("bottomRight"),
        Center("center"),
        Left("left"),
        Right("right"),
        Top("top"),
        TopLeft("topLeft"),
        TopRight("topRight")
    }

    fun buildImgCacheKey(
        imageUrl: String,
        imageAspectToUse: Double,
        resize: Resize,
        focalPoint: FocalPoint,
        format: Format,
    ): String {
        // The key holds the source URL, aspect, resize mode, focal point and format; width,
        // background colour and anchor are not part of it.
        return "$imageUrl-$imageAspectToUse-${resize.rawValue}-${focalPoint.x},${focalPoint.y}-${format.rawValue}"
    }

    fun getImageRatio(): Double {
        return 0.7775
    }

    fun getImageWidthAndHeight(
        imageWidth: Double,
        imageAspect: Double,
    ): Pair<Double, Double> {
        // The strict comparison keeps the earlier, smaller width on a tie; for example, a request
        // of 280 gives 240. A request of 500 gives 480, being 20 away against 140 for 640, and
        // with the default ratio the height is 480 / 0.7775 ≈ 617.4.
        val defaultWidths = listOf(240.0, 320.0, 480.0, 640.0, 768.0, 1024.0, 1368.0, 1600.0, 2200.0)

        // We pick the width closest to the requested width
        val width = defaultWidths.fold(defaultWidths[0]) { closest, next ->
            if (abs(imageWidth - next) < abs(imageWidth - closest)) {
                next
            } else {
                closest
            }
        }

        // Calc the height
        val height = width / imageAspect

        return Pair(width, height)
    }

    @Suppress("detekt:ComplexMethod")
    fun getParameterizedImageUrl(imageUrl: String?,
                                 imageWidth: Double,
                                 imageHeight: Double?,
                                 imageAspect: Float?,
                                 format: Format,
                                 resize: Resize,
                                 focalPoint: FocalPoint,
                                 backgroundHexColor: String?,
                                 anchor: AnchorPositionMode?): ImageUrl? {
        if (imageUrl.isNullOrBlank()) {
            return null
        }
        // An explicit aspect wins, then width divided by height (600 and 400 give 1.5), then the
        // default ratio.
        val imageAspectToUse = if (imageAspect != null) {
            imageAspect.toDouble()
        } else if (imageHeight != null) {
            imageWidth / imageHeight
        } else {
            getImageRatio()
        }
        val uriBuilder = Uri.parse(imageUrl).buildUpon()
        val (width, height) = getImageWidthAndHeight(imageWidth, imageAspectToUse)

        // Width and height are cut down to whole numbers, so 617.4 becomes 617; quality is always
        // 75.
        val params = mutableMapOf("format" to format.rawValue,
            "width" to width.toInt().toString(), "height" to height.toInt().toString(),
            "quality" to "75", "rmode" to resize.rawValue, "rxy" to "${focalPoint.x},${focalPoint.y}")

        backgroundHexColor?.let {
            params["bgcolor"] = it
        }
        anchor?.let {
            params["ranchor"] = it.rawValue
        }
        // appendQueryParameter encodes each value, such as the comma in rxy, and adds to any query
        // string the URL already has.
        params.forEach { (key, value) -> uriBuilder.appendQueryParameter(key, value) }
        return ImageUrl(url = uriBuilder.build().toString(), cacheKey = buildImgCacheKey(
            imageUrl,
            imageAspectToUse,
            resize,
            focalPoint,
            format
        ))
    }
}
