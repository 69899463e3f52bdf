/*
 * Holds the value of one checkout form entry: plain text, a country, a phone number, or a postal
 * code with a city. isBlank reduces each kind to one string, and toString gives the text that
 * FormValidator passes to its checks. Companion invoke operators let callers write FormValue(text)
 * or FormValue(postalCode, city).
 */
package com.calsanix.ui.views.screens.checkout.form

import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

sealed class FormValue {
    fun isBlank(): Boolean {
        // The postal code and city are joined before testing, so this value is blank only when
        // both parts are blank.
        return when (this) {
            is StringValue -> value
            is CountryValue -> value.rawValue
            is PostalCodeAndCityValue -> "$postalCode$city"
            is PhoneNumberValue -> body
        }.isBlank()
    }

    fun isNotBlank(): Boolean {
        return !isBlank()
    }

    data class StringValue(val value: String) : FormValue() {
        override fun toString(): String {
            return value
        }
    }

    data class CountryValue(val value: CountryCode) : FormValue() {
        override fun toString(): String {
            // The country map is rebuilt on every call. A code missing from allCountries falls
            // back to its raw code.
            return CountryCode.allCountries().associate { (countryCode, name) -> countryCode.rawValue to name }[value.rawValue]
                ?: value.rawValue
        }
    }

    data class PhoneNumberValue(
        val countryCode: CountryCode,
        val body: String,
    ) : FormValue() {
        /**
         * Every non-digit is stripped first, so "(030) 12-34" becomes "0301234" before reaching
         * PhoneNumber.
         */
        fun asPhoneNumber(phoneNumberUtil: PhoneNumberUtil): PhoneNumber? = PhoneNumber(
            regionCode = countryCode,
            body = body.replace("\\D".toRegex(), ""),
            phoneNumberUtil = phoneNumberUtil,
        )

        override fun toString(): String {
            return "$countryCode $body"
        }

        companion object {
            /**
             * Lets FormValue.PhoneNumberValue(phoneNumber) build a value from an existing
             * PhoneNumber, reusing its country code and body.
             */
            operator fun invoke(phoneNumber: PhoneNumber) = PhoneNumberValue(
                countryCode = phoneNumber.countryCode,
                body = phoneNumber.body,
            )
        }
    }

    data class PostalCodeAndCityValue(val postalCode: String, val city: String) : FormValue() {
        override fun toString(): String {
            return "$postalCode $city"
        }
    }

    companion object {
        operator fun invoke(value: String) = StringValue(value)

        operator fun invoke(postalCode: String, city: String) = PostalCodeAndCityValue(postalCode, city)
    }
}
