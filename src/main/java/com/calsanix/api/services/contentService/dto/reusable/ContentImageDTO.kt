/*
 * Describes an image as its URL, pixel width and height, focal point and optional file extension,
 * read from capitalised JSON keys through Moshi's @Json names. The image and its nested focal
 * point are both Serializable, so each fixes its own serialVersionUID, and each companion offers
 * fixed sample instances.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentImageDTO(

    @Json(name = "Url")
    val url: String,

    @Json(name = "Width")
    val width: Int,

    @Json(name = "Height")
    val height: Int,

    @Json(name = "FocalPoint")
    val focalPoint: FocalPointDTO,

    @Json(name = "Extension")
    val extension: String? = null

) : Serializable {

    /**
     * Two doubles read from Left and Top; every image sample here reuses FocalPointDTO.mock1 with
     * both set to 0.5.
     */
    data class FocalPointDTO(

        @Json(name = "Left")
        val left: Double,

        @Json(name = "Top")
        val top: Double

    ) : Serializable {

        companion object {

            private const val serialVersionUID = 1L

            val mock1 = FocalPointDTO(
                0.5,
                0.5
            )
        }
    }



    companion object {

        private const val serialVersionUID = 1L // should change if type, variable nullability, add or remove variables

        val mock1 = ContentImageDTO(
            "https://www.shop.example/wp-content/uploads/2019/11/shop-logo-1.png",
            300,
            300,
            FocalPointDTO.mock1
        )

        /**
         * mock2 and mock4 share a URL but differ in width and height, so they compare unequal as
         * data classes.
         */
        val mock2 = ContentImageDTO(
            "https://contenthub-media.example/5svd1chv/daybed-27.jpg",
            1080,
            1920,
            FocalPointDTO.mock1
        )

        val mock3 = ContentImageDTO(
            "https://contenthub-media.example/fncbamow/daybed-18.jpg",
            170,
            255,
            FocalPointDTO.mock1
        )

        val mock4 = ContentImageDTO(
            "https://contenthub-media.example/5svd1chv/daybed-27.jpg",
            351,
            499,
            FocalPointDTO.mock1
        )
    }
}
