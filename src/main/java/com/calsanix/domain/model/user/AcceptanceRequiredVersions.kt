/*
 * Holds the privacy policy and terms of trade version strings, and copies them field for field
 * into the API DTO.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.content.dto.AcceptanceRequiredVersionsDTO

data class AcceptanceRequiredVersions(
    val privacyPolicy: String,
    val termsOfTrade: String
) {
    fun toDTO(): AcceptanceRequiredVersionsDTO =
        AcceptanceRequiredVersionsDTO(
            privacyPolicy = privacyPolicy,
            termsOfTrade = termsOfTrade
        )
}
