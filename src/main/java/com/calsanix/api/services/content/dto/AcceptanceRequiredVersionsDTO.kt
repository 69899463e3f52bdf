/*
 * Holds version strings for the privacy policy and terms of trade.
 */
package com.calsanix.api.services.content.dto

data class AcceptanceRequiredVersionsDTO(
    val privacyPolicy: String,
    val termsOfTrade: String
)
