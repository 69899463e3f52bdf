/*
 * Maps a product recommendations content block between PascalCase JSON keys and Kotlin properties
 * through Moshi's @Json names. It supplies the contentAlias, index, spacing, textContrast and
 * backgroundColor members required by ContentBlockDTO and ContentAppearanceDTO. viewType is read
 * through the nested enum, whose jsonAdapter helper builds an adapter that falls back to
 * ProductList.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

data class ContentBlockProductRecommendationsDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "BlockKey") val blockKey: String,
    @Json(name = "ContentId") val contentId: Int,
    @Json(name = "Title") val title: String?,
    @Json(name = "ViewType") val viewType: ProductsViewTypeDTO,
    @Json(name = "UseEnvironmentalImages") val useEnvironmentalImages: Boolean,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO {

    companion object {
        private const val serialVersionUID: Long = 1L
    }

    enum class ProductsViewTypeDTO(val rawValue: String) {
        @Json(name = "ProductList")
        ProductList("productList"),

        @Json(name = "Collection")
        Collection("collection");

        companion object {
            /**
             * Makes ProductsViewTypeDTO("collection") read like a constructor call. It scans
             * entries in order and returns the first exact, case-sensitive rawValue match, so
             * "Collection" gives null.
             */
            operator fun invoke(rawValue: String): ProductsViewTypeDTO? {
                return entries.firstOrNull { it.rawValue == rawValue }
            }

            // Unknown values are read as ProductList.
            fun jsonAdapter(): EnumJsonAdapter<ProductsViewTypeDTO> {
                // The adapter matches strings against the @Json names, not rawValue.
                return EnumJsonAdapter.create(ProductsViewTypeDTO::class.java)
                    .withUnknownFallback(ProductList)
            }
        }
    }
}
