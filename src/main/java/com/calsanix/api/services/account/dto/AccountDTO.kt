/*
 * Models the account details reply as Moshi parses it. The Json names map the server's keys to
 * Kotlin properties, and the name and address fields sit in a nested invoice object.
 */
package com.calsanix.api.services.account.dto

import com.calsanix.api.services.authentication.dto.ExternalAuthenticationProviderDTO
import com.squareup.moshi.Json
import org.threeten.bp.LocalDate

/**
 * Only externalSource uses a lower-case key; every other key is capitalized. DateOfBirth needs a
 * LocalDate adapter registered with Moshi.
 */
data class AccountDTO(
    @Json(name = "Email") val email: String,
    @Json(name = "Phone") val phone: String?,
    @Json(name = "Invoice") val invoice: AccountAddressDTO,
    @Json(name = "DateOfBirth") val dateOfBirth: LocalDate,
    @Json(name = "IsExternal") val isExternal: Boolean,
    @Json(name = "FavoriteStoreId") val favoriteStoreId: String?,
    @Json(name = "externalSource") val externalSource: ExternalAuthenticationProviderDTO?,
    @Json(name = "ContentHubPreviewAllowed") val contentHubPreviewAllowed: Boolean,
    @Json(name = "NewsletterSignup") val newsletterSignup: Boolean,
) {
    /**
     * FirstName is the only non-null address field.
     */
    data class AccountAddressDTO(
        @Json(name = "FirstName") val firstName: String,
        @Json(name = "LastName") val lastName: String?,
        @Json(name = "Street") val street: String?,
        @Json(name = "PostalCode") val postalCode: String?,
        @Json(name = "City") val city: String?,
        @Json(name = "CountryCode") val countryCode: String?,
    )
}
