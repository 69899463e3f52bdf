/*
 * Describes one content block that holds a recipe's intro text, read from JSON through Moshi's
 * @Json names, which are the PascalCase keys. It carries a required title, an optional teaser
 * title and optional teaser text, and it meets the ContentBlockDTO contract through its alias and
 * index fields.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.calsanix.api.services.contentService.dto.contentBlocks.mapping.ContentAliasDTO
import com.squareup.moshi.Json

/**
 * The title is declared non-null while both teaser fields are nullable, so any code that shows
 * this block has to cope with a missing teaser.
 */
data class ContentBlockRecipeIntroTextDTO(
        @Json(name = "ContentAlias") override val contentAlias: String,
        @Json(name = "Index") override val index: Int,
        @Json(name = "Title") val title: String,
        @Json(name = "TeaserTitle") val teaserTitle: String?,
        @Json(name = "TeaserText") val teaserText: String?,
) : ContentBlockDTO {

    companion object {
        /**
         * The alias comes from ContentAliasDTO.RecipeIntroTextBlock's rawValue, so this sample has
         * the alias that mapping defines. The index is 1 and both teasers are filled, so the null
         * teaser case is not covered.
         */
        val mock = ContentBlockRecipeIntroTextDTO(
                contentAlias = ContentAliasDTO.RecipeIntroTextBlock.rawValue,
                index = 1,
                title = "Dekorér kager med to-farvet smørcreme og fine fondantfigurer",
                teaserTitle = "Delikate detaljer",
                teaserText = "Lad hverdagens kager nå nye højder med Annas tip til at pynte med to-farvet smørcreme og fine fondantfigurer. ”De behøver ikke at være en trænet bageentusiast for at få succes,” fortæller Anna.Med få ingredienser, de rette redskaber og Annas simple teknikker kan De nemlig let give Dereshverdagskager et nyt og fortryllende udtryk. ”Dette vil gøre Deres kager ganske fortryllendeat kigge på og ligeså at smage på,” siger Anna. Se med i videoen og lær teknikken bag atsprøjte med to-farvet smørcreme. I videoen kan De ligeledes se, hvordan De let meds" +
                    "østrenes udstikkere med motiver, en smule pastafarve og fondant kan skabe søde figurer i fine farver."
        )
    }
}
