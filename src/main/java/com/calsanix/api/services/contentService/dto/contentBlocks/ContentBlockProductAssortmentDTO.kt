/*
 * Holds a content block that lists product references with enrichments and a display style, read
 * from JSON through Moshi using the @Json names, plus the shared spacing, text contrast and
 * background color fields. DisplayStyleDTO can be read from JSON with its own adapter or looked up
 * by raw value.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import androidx.annotation.Keep
import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.calsanix.api.services.contentService.dto.reusable.enrichments.EnrichmentDTO
import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.io.Serializable

data class ContentBlockProductAssortmentDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Products") val products: List<ProductReferenceDTO>,
    @Json(name = "Enrichments") val enrichments: List<EnrichmentDTO>,
    @Json(name = "DisplayStyle") val displayStyle: DisplayStyleDTO,
    @Json(name = "UseEnvironmentalImages") val useEnvironmentalImages: Boolean,

    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
): ContentBlockDTO, ContentAppearanceDTO {


    @Keep
    enum class DisplayStyleDTO(val rawValue: String) {
        @Json(name = "SideBySide")
        SideBySide("sideBySide"),

        @Json(name = "uUknown")
        Unknown("unknown")
        ;

        companion object {
            /**
             * Returns the first entry whose rawValue matches exactly, or null; the match is
             * case-sensitive, so "sideBySide" gives SideBySide but "SideBySide" gives null.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }
            fun jsonAdapter() = EnumJsonAdapter.create(DisplayStyleDTO::class.java)
                .withUnknownFallback(Unknown)
        }

    }

    /**
     * All three fields are nullable, so a reference may arrive without an id, SKU or image.
     */
    data class ProductReferenceDTO(
        @Json(name = "ProductId") val productId: String?,
        @Json(name = "Sku") val sku: String?,
        @Json(name = "Image") val image: ContentImageDTO?,
    ) : Serializable {
        companion object {
            /**
             * The fixed serialVersionUID keeps serialized references readable across builds while
             * the fields stay compatible.
             */
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        private const val serialVersionUID = 1L
    }

}
