/*
 * Models a postal address with a contact name, built directly, from an AddressDTO, or from an
 * account's address DTO. The DTO constructor always yields an address and fills gaps with
 * defaults, while the companion factory returns null when required parts are missing. The
 * companion also offers sample and blank instances.
 */
package com.calsanix.domain.model.user

import com.calsanix.api.services.account.dto.AccountDTO
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.core.interfaces.FormattedNameProvider

data class Address(
    override val firstName: String,
    override val lastName: String?,
    val company: String?,
    val street: String,
    val postalCode: String,
    val city: String,
    val country: CountryCode
) : FormattedNameProvider {
    /**
     * A missing first name becomes an empty string, and when the country code lookup gives null
     * the country falls back to Denmark.
     */
    constructor(dto: AddressDTO) : this(
        firstName = dto.firstName ?: "",
        lastName = dto.lastName,
        company = dto.company,
        street = dto.street,
        postalCode = dto.postalCode,
        city = dto.city,
        country = CountryCode(dto.countryCode) ?: CountryCode.Denmark
    )

    companion object {
        val mock: Address = Address(
            firstName = "John",
            lastName = "Appleseed",
            company = "Apple Inc.",
            street = "Appleroad 1",
            postalCode = "1009",
            city = "Aarhus",
            country = CountryCode.Denmark
        )

        // Every text field is empty, but country still needs a value, so it is Denmark.
        val blank: Address = Address(
            firstName = "",
            lastName = "",
            company = "",
            street = "",
            postalCode = "",
            city = "",
            country = CountryCode.Denmark
        )

        val mockWebShop = Address(
            firstName = "Sample Web Warehouse",
            lastName = "",
            company = "",
            street = "Warehouse Road 1",
            postalCode = "1000",
            city = "Sampletown",
            country = CountryCode.Denmark
        )

        // Returns null unless street, postal code, city and a known country code are all present.
        operator fun invoke(accountAddressDTO: AccountDTO.AccountAddressDTO): Address? {
            // Local copies let the null checks below narrow these to non-null types. For example,
            // a null countryCode skips the lookup, leaves country null and makes the call return
            // null.
            val street = accountAddressDTO.street
            val postalCode = accountAddressDTO.postalCode
            val city = accountAddressDTO.city
            val country = accountAddressDTO.countryCode?.let { CountryCode(it) }
            return if (
                street != null &&
                postalCode != null &&
                city != null &&
                country != null
            ) {
                Address(
                    firstName = accountAddressDTO.firstName,
                    lastName = accountAddressDTO.lastName,
                    company = null,
                    street = street,
                    postalCode = postalCode,
                    city = city,
                    country = country,
                )
            } else null
        }
    }


}
