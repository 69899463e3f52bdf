/*
 * Immutable data holders for app content: policy pages, some carrying a version, plus payment
 * settings, feature flags and per-country postal-code rules, with timestamps as zone-less threeten
 * LocalDateTime values.
 */
package com.calsanix.api.services.content.dto

import org.threeten.bp.LocalDateTime

data class AppContentDTO(
    val privacyPolicy: VersionedPageDTO,
    val termsOfTrade: VersionedPageDTO,
    val deliveryPolicy: PageDTO,
    val returnPolicy: PageDTO,
    val specialDeliveryPolicy: PageDTO,
    val guestOnboardingVideoUrl: String,
    val paymentSettings: AppSettingsDTO.PaymentSettingsDTO,
    val featureFlags: FeatureFlagsDTO,
    val validationCountryRules: List<CountryValidationRulesDTO>

    ) {

    data class VersionedPageDTO(
        val date: LocalDateTime,
        val title: String,
        val content: String,
        val version: String,
    )

    data class PageDTO(
        val date: LocalDateTime,
        val title: String,
        val content: String,
    ) {

        /**
         * Copies this page's date, title and content unchanged and adds the given version, which
         * is not checked here.
         */
        fun versioned(version: String): VersionedPageDTO {
            return VersionedPageDTO(
                date,
                title,
                content,
                version,
            )
        }
    }

    data class FeatureFlagsDTO(
        val mfl10Enabled: Boolean,
        val storeInventoryFlag: Boolean,
        val enableGooglePlayReview: Boolean,
        val showThirdPartyLinkOnPDP: Boolean?,
    )

        data class CountryValidationRulesDTO(
            val countryCode: String,
            val postalCodePattern: String
        )
}
