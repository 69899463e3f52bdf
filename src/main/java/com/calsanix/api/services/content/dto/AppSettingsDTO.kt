/*
 * Holds the app settings payload decoded from JSON by Moshi's generated adapters, which map each
 * PascalCase key to the matching Kotlin property. Each nested type is read from its own JSON
 * object inside the top-level object. Because properties are non-null, the generated adapter
 * throws JsonDataException when a required key is missing or null, so one absent field fails the
 * whole settings object. Every class also implements Serializable, so the parsed settings can be
 * passed through Java serialization.
 */
package com.calsanix.api.services.content.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class AppSettingsDTO(
    @Json(name = "PrivacyPolicy")
    val privacyPolicy: VersionIdentifiedContentDTO,

    @Json(name = "TermsOfTrade")
    val termsOfTrade: VersionIdentifiedContentDTO,

    @Json(name = "DeliveryPolicy")
    val deliveryPolicy: IdentifiedContentDTO,

    @Json(name = "ReturnPolicy")
    val returnPolicy: IdentifiedContentDTO,

    @Json(name = "SpecialDeliveryPolicy")
    val specialDeliveryPolicy: IdentifiedContentDTO,

    @Json(name = "GuestOnboardingVideoUrl")
    val guestOnboardingVideoUrl: GuestOnboardingVideoUrlDTO,

    @Json(name = "PaymentSettings")
    val paymentSettings: PaymentSettingsDTO,

    @Json(name = "FeatureToggle")
    val featureToggle: FeatureToggleDTO,

    @Json(name = "Validation")
    val validation: List<ValidationDTO>,
) : Serializable {
    @JsonClass(generateAdapter = true)
    data class IdentifiedContentDTO(
        @Json(name = "ContentId")
        val contentId: Int
    ) : Serializable {
        /**
         * A const val in a companion compiles to a static field on the enclosing class, which is
         * where Java serialization looks for the UID. Each nested class therefore declares its
         * own.
         */
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    @JsonClass(generateAdapter = true)
    data class VersionIdentifiedContentDTO(
        @Json(name = "ContentId")
        val contentId: Int,

        @Json(name = "VersionNumber")
        val versionNumber: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    @JsonClass(generateAdapter = true)
    data class GuestOnboardingVideoUrlDTO(
        @Json(name = "Url")
        val url: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    @JsonClass(generateAdapter = true)
    data class PaymentSettingsDTO(
        @Json(name = "ProviderIOS")
        val providerIOS: PaymentServiceProviderDTO,

        @Json(name = "ProviderAndroid")
        val providerAndroid: PaymentServiceProviderDTO
    ) : Serializable {
        /**
         * Moshi matches enum constants by name, not rawValue, so JSON "Adyen" decodes and any
         * other provider string fails parsing of the whole settings object.
         */
        enum class PaymentServiceProviderDTO(val rawValue: String) {
            Adyen("Adyen")
        }

        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * Only showThirdPartyLinkOnPDP may be absent or null; the three other flags are required.
     */
    @JsonClass(generateAdapter = true)
    data class FeatureToggleDTO(
        @Json(name = "MFl10Enabled")
        val mfl10Enabled: Boolean,

        @Json(name = "StoreInventoryFlag")
        val storeInventoryFlag: Boolean,

        @Json(name = "EnableGooglePlayReview")
        val enableGooglePlayReview: Boolean,

        @Json(name = "ShowThirdPartyLinkOnPDP")
        val showThirdPartyLinkOnPDP: Boolean?,
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * Each entry pairs a country code with a postal code pattern string; duplicates are not merged
     * here.
     */
    @JsonClass(generateAdapter = true)
    data class ValidationDTO(
        @Json(name = "CountryCode")
        val countryCode: String,

        @Json(name = "PostalCodePattern")
        val postalCodePattern: String
    ) : Serializable {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * Versions the outer class separately from the nested ones.
     */
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
