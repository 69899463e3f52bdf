/*
 * Models one instruction step as a title, body text and a list of images, mapped from capitalized
 * JSON keys and Java-serializable. None of the fields is nullable, so a step with no title or no
 * pictures carries an empty string or an empty list.
 */
package com.calsanix.api.services.contentService.dto.reusable

import com.squareup.moshi.Json
import java.io.Serializable

data class ContentStepDTO(
    @Json(name = "Title") val title: String,
    @Json(name = "Text") val text: String,
    @Json(name = "Images") val images: List<ContentImageDTO>,
): Serializable {
    /**
     * Between them, the mocks cover steps with and without a title and with two, one or zero
     * images. mock3 and mock4 share the same text and differ only in title.
     */
    companion object {
        private const val serialVersionUID: Long = 1
        val mock1 = ContentStepDTO(title = "Title", text = "Klip 14 stykker macramé-snor på cirka 25 cm.", images = listOf(ContentImageDTO.mock1, ContentImageDTO.mock1))
        val mock2 = ContentStepDTO(title = "", text = "Fold snorene og bind dem fast til træringen.", images = listOf(ContentImageDTO.mock1))
        val mock3 = ContentStepDTO(title = "Title", text = "Brug en af snorene til at knytte rundt om de næste to stykker snor. Fortsæt hele vejen rundt om træringen. Gentag dette trin en gang til.", images = emptyList())
        val mock4 = ContentStepDTO(title = "", text = "Brug en af snorene til at knytte rundt om de næste to stykker snor. Fortsæt hele vejen rundt om træringen. Gentag dette trin en gang til.", images = emptyList())
    }
}
