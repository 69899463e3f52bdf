/*
 * Converts the server's app content transfer object into an immutable domain model. The secondary
 * constructor hands each part of the DTO to the matching nested type's own DTO constructor, so
 * each mapping lives next to its type. The two versioned legal pages also feed a derived value
 * with the versions a user must accept. A fixed sample instance is kept in the companion object.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.content.dto.AppContentDTO
import org.threeten.bp.LocalDateTime

data class AppContent(
    val privacyPolicy: VersionedPage,
    val termsOfTrade: VersionedPage,
    val deliveryPolicy: Page,
    val returnPolicy: Page,
    val specialDeliveryPolicy: Page,
    val guestOnboardingVideoUrl: GuestOnboardingVideoUrl,
    val paymentSettings: PaymentSettings,
    val featureFlags: FeatureFlags,
    val validationCountryRules: List<CountryValidationRules>
) {

    /**
     * Mapping is one-to-one and keeps order; an empty rules list in the DTO gives an empty list
     * here rather than an error.
     */
    constructor(dto: AppContentDTO) : this(
        privacyPolicy = VersionedPage(dto.privacyPolicy),
        termsOfTrade = VersionedPage(dto.termsOfTrade),
        deliveryPolicy = Page(dto.deliveryPolicy),
        returnPolicy = Page(dto.returnPolicy),
        specialDeliveryPolicy = Page(dto.specialDeliveryPolicy),
        guestOnboardingVideoUrl = GuestOnboardingVideoUrl(dto.guestOnboardingVideoUrl),
        paymentSettings = PaymentSettings(dto.paymentSettings),
        featureFlags = FeatureFlags(dto.featureFlags),
        validationCountryRules = dto.validationCountryRules.map { CountryValidationRules(it) },
    )

    /**
     * Differs from Page only by the version string, which acceptanceRequiredVersions reads.
     */
    data class VersionedPage(
        val date: LocalDateTime,
        val title: String,
        val content: String,
        val version: String,
    ) {
        constructor(dto: AppContentDTO.VersionedPageDTO) : this(dto.date, dto.title, dto.content, dto.version)
    }

    data class Page(
        val date: LocalDateTime,
        val title: String,
        val content: String,
    ) {
        constructor(dto: AppContentDTO.PageDTO) : this(dto.date, dto.title, dto.content)
    }

    /**
     * Rebuilt from the two current page versions on every read and declared outside the primary
     * constructor, so it takes no part in equals, hashCode or copy.
     */
    val acceptanceRequiredVersions: AcceptanceRequiredVersions
        get() = AcceptanceRequiredVersions(
            this.privacyPolicy.version,
            this.termsOfTrade.version,
        )

    data class GuestOnboardingVideoUrl(val url: String)

    data class FeatureFlags(
        val mfl10Enabled: Boolean,
        val storeInventoryFlag: Boolean,
        val enableGooglePlayReview: Boolean,
        val showThirdPartyLinkOnPDP: Boolean
    ) {
        constructor(dto: AppContentDTO.FeatureFlagsDTO) : this(
            dto.mfl10Enabled,
            dto.storeInventoryFlag,
            dto.enableGooglePlayReview,
            // A missing value defaults to true.
            dto.showThirdPartyLinkOnPDP ?: true,
        )
    }

    data class CountryValidationRules(
        val countryCode: CountryCode,
        val postalCodePattern: String,
    ) {
        /**
         * When CountryCode cannot resolve the DTO's code it yields null, and the rule falls back
         * to VaticanCity so every rule still carries a country.
         */
        constructor(dto: AppContentDTO.CountryValidationRulesDTO) : this(
            CountryCode(dto.countryCode) ?: CountryCode.VaticanCity,
            dto.postalCodePattern,
        )
    }

    companion object {
        /**
         * Built once when the companion object is first used, so the LocalDateTime.now() dates are
         * fixed at that moment; the Denmark pattern accepts 3 or 4 digits, such as "2100".
         */
        val mock: AppContent = AppContent(
            privacyPolicy = VersionedPage(LocalDateTime.now(), "test", "test", "1.1.1"),
            termsOfTrade = VersionedPage(LocalDateTime.now(), "test", "test", "1.1.1"),
            deliveryPolicy = Page(LocalDateTime.now(), "test", "test"),
            returnPolicy = Page(LocalDateTime.now(), "test", "test"),
            specialDeliveryPolicy = Page(LocalDateTime.now(), "test", "test"),
            guestOnboardingVideoUrl = GuestOnboardingVideoUrl("test"),
            paymentSettings = PaymentSettings(PaymentSettings.PaymentServiceProvider.Adyen),
            featureFlags = FeatureFlags(
                mfl10Enabled = true,
                storeInventoryFlag = true,
                enableGooglePlayReview = true,
                showThirdPartyLinkOnPDP = true,
            ),
            validationCountryRules = listOf(
                CountryValidationRules(
                    CountryCode.Denmark,
                    "^[0-9]{3,4}$"
                )
            )
        )
    }
}
