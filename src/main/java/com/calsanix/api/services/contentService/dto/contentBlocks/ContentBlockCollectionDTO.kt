/*
 * Models a collection content block read from capitalized JSON keys. It carries a heading, text, a
 * ViewDTO value, a list of preview items, and the nullable spacing, text contrast and background
 * color from ContentAppearanceDTO. ViewDTO maps its JSON strings through @Json names. Its
 * companion adds a lookup by raw string and an adapter that reads any other string as Unknown.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentPreviewListItemDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json
import com.squareup.moshi.adapters.EnumJsonAdapter

data class ContentBlockCollectionDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Heading")
    val heading: String,

    @Json(name = "Text")
    val text: String,

    @Json(name = "View")
    val view: ViewDTO,

    @Json(name = "PreviewItems")
    val previewItems: List<ContentPreviewListItemDTO>,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,
) : ContentBlockDTO, ContentAppearanceDTO {
    enum class ViewDTO(val rawValue: String) {
        @Json(name = "slider")
        Slider("slider"),

        @Json(name = "list")
        List("list"),

        @Json(name = "unknown")
        Unknown("unknown")
        ;

        companion object {
            /**
             * Returns null rather than Unknown when nothing matches, case-sensitively:
             * ViewDTO("list") is List, ViewDTO("grid") is null.
             */
            operator fun invoke(rawValue: String) = entries.firstOrNull { it.rawValue == rawValue }

            // Unrecognized values are read as Unknown.
            fun jsonAdapter(): EnumJsonAdapter<ViewDTO> =
                EnumJsonAdapter.create(ViewDTO::class.java).withUnknownFallback(Unknown)
        }
    }
}
