/*
 * Describes one text block as Moshi parses it from JSON, mapping PascalCase keys such as "Heading"
 * and "Text" onto Kotlin properties. It fills the shared block contract (alias and index) and the
 * shared appearance contract (spacing, text contrast, background color), and adds its own heading,
 * subheading, body text and alignment. Only alias, index and text are non-null. With Moshi's
 * Kotlin adapters, a payload that lacks one of them fails to parse, while the other fields may be
 * absent or null. The companion holds ready-made sample blocks.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Heading and subHeading are nullable, so callers must treat null and the empty string as separate
 * cases. The samples below only ever use empty strings.
 */
data class ContentBlockTextDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Heading") val heading: String?,
    @Json(name = "SubHeading") val subHeading: String?,
    @Json(name = "Text") val text: String,
    @Json(name = "Spacing") override val spacing: ContentSpacingDTO?,
    @Json(name = "TextContrast") override val textContrast: ContentTextContrastDTO?,
    @Json(name = "BackgroundColor") override val backgroundColor: String?,
    @Json(name = "Alignment") val alignment: ContentAlignmentDTO?,
) : ContentBlockDTO, ContentAppearanceDTO {
    companion object {
        /**
         * Sample with a heading, an empty subHeading and left alignment. Like every sample here,
         * it leaves all three appearance fields null.
         */
        val mock1 = ContentBlockTextDTO(
            contentAlias = ContentAliasDTO.TextBlock.rawValue,
            index = 1,
            heading = "Hvordan så huset ud første gang I så det?",
            subHeading = "",
            text = "Da vi tra\u030adte indenfor, blev vi bombarderet med indtryk af sælgerens ting og møbler, men fordi jeg arbejder med indretning til hverdag, kunne jeg godt se bort fra det. Det stod hurtigt klart for mig, at hvid maling alene ville kunne gøre meget, fortæller Hanne.",
            spacing = null,
            textContrast = null,
            backgroundColor = null,
            alignment = ContentAlignmentDTO.Left,
        )
        /**
         * Mirror of mock1, with an empty heading, a subHeading and centered alignment. Its text
         * writes some å letters as "a" plus a combining ring (U+030A), so its length and equality
         * differ from the same text with precomposed letters.
         */
        val mock2 = ContentBlockTextDTO(
            contentAlias = ContentAliasDTO.TextBlock.rawValue,
            index = 2,
            heading = "",
            subHeading = "Hvad har været det største arbejde i renoveringen?",
            text = "Malerarbejdet. Jeg malede og malede og malede! Alt træværket skulle vaskes, grundes og sa\u030a males to til tre gange. Mange spurgte, om jeg ville la\u030ane en sprøjtepistol, men jeg malede med pensel, fordi jeg synes, det er smukt, at man kan se penselstrøgene pa\u030a træet, siger Hanne.",
            spacing = null,
            textContrast = null,
            backgroundColor = null,
            alignment = ContentAlignmentDTO.Center,
        )
        /**
         * Same as mock2 except for a non-empty heading, so both headings appear together. It
         * shares index 2 with mock2.
         */
        val mock3 = ContentBlockTextDTO(
            contentAlias = ContentAliasDTO.TextBlock.rawValue,
            index = 2,
            heading = "Header",
            subHeading = "Hvad har været det største arbejde i renoveringen?",
            text = "Malerarbejdet. Jeg malede og malede og malede! Alt træværket skulle vaskes, grundes og sa\u030a males to til tre gange. Mange spurgte, om jeg ville la\u030ane en sprøjtepistol, men jeg malede med pensel, fordi jeg synes, det er smukt, at man kan se penselstrøgene pa\u030a træet, siger Hanne.",
            spacing = null,
            textContrast = null,
            backgroundColor = null,
            alignment = ContentAlignmentDTO.Center,
        )
    }
}
