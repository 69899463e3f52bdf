/*
 * Defines the JSON shape of a content teaser block read with Moshi, whose @Json names map
 * PascalCase keys such as "Title" onto Kotlin properties. The class fills the ContentBlockDTO
 * contract (alias and index) and the ContentAppearanceDTO contract (spacing, text contrast and
 * background colour), and its companion holds two prebuilt instances.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentAppearanceDTO
import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Title, text, link and image are non-null, while the three appearance fields are nullable so a
 * block may leave them out; the alias stays a raw String rather than a ContentAliasDTO value.
 */
data class ContentBlockContentTeaserDTO (
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,

    @Json(name = "Title")
    val title: String,

    @Json(name = "Text")
    val text: String,

    @Json(name = "Link")
    val link: ContentLinkDTO,

    @Json(name = "Image")
    val image: ContentImageDTO,

    @Json(name = "Spacing")
    override val spacing: ContentSpacingDTO?,

    @Json(name = "TextContrast")
    override val textContrast: ContentTextContrastDTO?,

    @Json(name = "BackgroundColor")
    override val backgroundColor: String?,

    ) : ContentBlockDTO, ContentAppearanceDTO {

    companion object {

        /**
         * Built from the raw value of ContentAliasDTO.ContentTeaserBlock, with small top and
         * bottom spacing and no background colour or text contrast.
         */
        val mock1 = ContentBlockContentTeaserDTO(
            contentAlias = ContentAliasDTO.ContentTeaserBlock.rawValue,
            index = 1,
            title = "Reportage #1",
            text = "Mette og hendes mand, Anders, tog arbejdshandskerne på, da de overtog et trangt, mørkt sommerhus, som havde ligget til salg i mere end 200 dage. Se, hvordan parret har tryllet det om til det fineste sommerhelle",
            link = ContentLinkDTO(
                label = "Se mere",
                type = ContentLinkDTO.ContentLinkTypeDTO.FeatureStory,
                id = "1209"
            ),
            image = ContentImageDTO.mock2,
            spacing = ContentSpacingDTO(
                top = ContentSpacingDTO.SpacingDTO.Small,
                bottom = ContentSpacingDTO.SpacingDTO.Small
            ),
            backgroundColor = null,
            textContrast = null
        )

        /**
         * Data class copy is shallow, so mock2 shares mock1's link, image and spacing objects and
         * differs only by index 2 and Light text contrast.
         */
        val mock2 = mock1.copy(index = 2, textContrast = ContentTextContrastDTO.Light)

    }



}
