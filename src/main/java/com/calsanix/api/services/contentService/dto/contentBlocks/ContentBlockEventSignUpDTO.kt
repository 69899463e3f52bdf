/*
 * Describes an event sign-up content block that Moshi reads from JSON. It holds an active flag and
 * the subject, body text and recipient address of a sign-up email. All of its fields are non-null,
 * so each JSON key must be present.
 */
package com.calsanix.api.services.contentService.dto.contentBlocks

import com.calsanix.api.services.contentService.dto.ContentBlockDTO
import com.squareup.moshi.Json

data class ContentBlockEventSignUpDTO(
    @Json(name = "ContentAlias") override val contentAlias: String,
    @Json(name = "Index") override val index: Int,
    @Json(name = "Active") val active: Boolean,
    @Json(name = "EmailText") val emailText: String,
    @Json(name = "EmailSubject") val emailSubject: String,
    @Json(name = "RecipientEmailAddress") val recipientEmailAddress: String
) : ContentBlockDTO {
    companion object {
        /**
         * The body is joined from pieces with "\n" breaks into one multi-line string. The subject
         * embeds escaped double quotes.
         */
        val mock1 = ContentBlockEventSignUpDTO(
            contentAlias = "recommendedVersionBannerBlock",
            index = 1,
            active = true,
            emailText = "Kære Nordisk Butik\n" +
                "\n" +
                "Jeg ønsker at oprette en tilmelding.\n" +
                "\n" +
                "Antal personer: [indtast her antal tilmeldinger til eventet] ",
            emailSubject = "Tilmelding til \"Strik en karklud\"",
            recipientEmailAddress = "contact@store.example"
        )
    }
}
