/*
 * Models, for Moshi JSON mapping, a content block made of two link tiles, a left one and a right
 * one. Each tile carries its own image, title, link, text contrast and background colour. Moshi
 * matches each property to the capitalised key in its @Json annotation, so a payload that lacks a
 * key for a non-null property fails to parse. The type joins the wider block model through
 * ContentBlockDTO, whose contentAlias and index it overrides. A companion object supplies two
 * ready-built sample blocks.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentImageDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentLinkDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentSpacingDTO
import com.calsanix.api.services.contentService.dto.reusable.ContentTextContrastDTO
import com.squareup.moshi.Json

/**
 * Only spacing is nullable, so a payload may omit it or send null, while every tile field on both
 * sides must be present. Background colours are kept as plain strings, in the samples' hex form
 * such as #66503E, and nothing here parses or checks them.
 */
data class ContentBlockTwoLinksDTO(
    @Json(name = "ContentAlias")
    override val contentAlias: String,

    @Json(name = "Index")
    override val index: Int,


    @Json(name = "ImageLeft")
    val imageLeft: ContentImageDTO,

    @Json(name = "TitleLeft")
    val titleLeft: String,

    @Json(name = "LinkLeft")
    val linkLeft: ContentLinkDTO,

    @Json(name = "TextContrastLeft")
    val textContrastLeft: ContentTextContrastDTO,

    @Json(name = "BackgroundColorLeft")
    val backgroundColorLeft: String,


    @Json(name = "ImageRight")
    val imageRight: ContentImageDTO,

    @Json(name = "TitleRight")
    val titleRight: String,

    @Json(name = "LinkRight")
    val linkRight: ContentLinkDTO,

    @Json(name = "TextContrastRight")
    val textContrastRight: ContentTextContrastDTO,

    @Json(name = "BackgroundColorRight")
    val backgroundColorRight: String,


    @Json(name = "Spacing")
    val spacing: ContentSpacingDTO?,

    ): ContentBlockDTO {
    /**
     * Both samples are built when the companion is first accessed. Each !! turns a null result
     * from ContentLinkTypeDTO or ContentTextContrastDTO for its given string into a
     * NullPointerException at that moment.
     */
    companion object {
        /**
         * Sample at index 1 with ContentSpacingDTO.mock1, taking its alias from the rawValue of
         * ContentAliasDTO.TwoContentLinksBlock rather than from a string literal.
         */
        val mock1 = ContentBlockTwoLinksDTO(
            contentAlias = ContentAliasDTO.TwoContentLinksBlock.rawValue,
            index = 1,
            imageLeft = ContentImageDTO(
                "https://media.example/fncbamow/daybed-18.jpg",
                170,
                255,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            titleLeft = "Opbevaring med grafiske mønstre",
            linkLeft = ContentLinkDTO("1144", ContentLinkDTO.ContentLinkTypeDTO("campaign")!!, null),
            textContrastLeft = ContentTextContrastDTO("light")!!,
            backgroundColorLeft = "#66503E",
            imageRight = ContentImageDTO(
                "https://media.example/0lellkot/daybed-25-1.jpg",
                170,
                255,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            titleRight = "Se hele udvalget af malerartikler til hjemmearbejdet",
            linkRight = ContentLinkDTO("1069", ContentLinkDTO.ContentLinkTypeDTO("campaign")!!, null),
            textContrastRight = ContentTextContrastDTO("light")!!,
            backgroundColorRight = "#BC883C",
            spacing = ContentSpacingDTO.mock1,
        )
        /**
         * Uses the same tiles, titles, links and colours as mock1, and differs only in index 2 and
         * in ContentSpacingDTO.mock3.
         */
        val mock2 = ContentBlockTwoLinksDTO(
            contentAlias = ContentAliasDTO.TwoContentLinksBlock.rawValue,
            index = 2,
            imageLeft = ContentImageDTO(
                "https://media.example/fncbamow/daybed-18.jpg",
                170,
                255,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            titleLeft = "Opbevaring med grafiske mønstre",
            linkLeft = ContentLinkDTO("1144", ContentLinkDTO.ContentLinkTypeDTO("campaign")!!, null),
            textContrastLeft = ContentTextContrastDTO("light")!!,
            backgroundColorLeft = "#66503E",
            imageRight = ContentImageDTO(
                "https://media.example/0lellkot/daybed-25-1.jpg",
                170,
                255,
                ContentImageDTO.FocalPointDTO(0.5, 0.5)
            ),
            titleRight = "Se hele udvalget af malerartikler til hjemmearbejdet",
            linkRight = ContentLinkDTO("1069", ContentLinkDTO.ContentLinkTypeDTO("campaign")!!, null),
            textContrastRight = ContentTextContrastDTO("light")!!,
            backgroundColorRight = "#BC883C",
            spacing = ContentSpacingDTO.mock3,
        )
    }
}
