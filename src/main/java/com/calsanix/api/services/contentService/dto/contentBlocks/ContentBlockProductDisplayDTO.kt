/*
 * Describes a product-display content block that Moshi decodes from capitalized JSON keys. It
 * holds a required image, an optional second image, text fields, a link, and a required list of
 * product references with an optional second list.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * The overridden properties fill in ContentBlockDTO and ContentAppearanceDTO. The image and
 * products fields are non-null, while secondImage and secondProducts may be null.
 */
data class ContentBlockProductDisplayDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Image")
    val image: ContentImageDTO,

    @Json(name = "SecondImage")
    val secondImage: ContentImageDTO?,

    @Json(name = "Title")
    val title: String?,

    @Json(name = "Text")
    val text: String?,

    @Json(name = "SupplementaryTitle")
    val supplementaryTitle: String?,

    @Json(name = "Link")
    val link: ContentLinkDTO?,

    @Json(name = "Products")
    val products: List<ProductReferenceDTO>,

    @Json(name = "SecondProducts")
    val secondProducts: List<ProductReferenceDTO>?,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO {
    /**
     * Each entry names a product by id with an optional variant SKU; defaultActive, left and top
     * are non-nullable values.
     */
    data class ProductReferenceDTO(

        @Json(name = "ProductId")
        val productId: String,

        @Json(name = "VariantSku")
        val variantSku: String?,

        @Json(name = "DefaultActive")
        val defaultActive: Boolean,

        @Json(name = "Text")
        val text: String?,

        @Json(name = "Left")
        val left: Double,

        @Json(name = "Top")
        val top: Double,
    ): Serializable {
        companion object {
            /**
             * Pins the Java serialization version id instead of letting the JVM compute one from
             * the class shape.
             */
            private const val serialVersionUID: Long = 1L
        }
    }

    companion object {
        /**
         * Pins the same kind of fixed version id for the outer block class.
         */
        private const val serialVersionUID: Long = 1L
    }
}
