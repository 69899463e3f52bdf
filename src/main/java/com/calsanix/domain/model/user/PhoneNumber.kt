/*
 * Models a phone number as a calling code, a national number body and a country, validated through
 * libphonenumber. The two invoke factories return null instead of throwing: one checks a body
 * against a chosen region, and the other parses a full string. The instance methods give region
 * lookup, French leading-zero trimming and conversion back to the library type that the formatter
 * uses.
 */
package com.calsanix.domain.model.user

import io.michaelrocks.libphonenumber.android.Phonenumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.io.Serializable

class PhoneNumber private constructor(
	val callingCode: Int,
	var body: String,
	val countryCode: CountryCode,
) : Serializable {
	companion object {
		private const val serialVersionUID: Long = 1

		operator fun invoke(
				regionCode: CountryCode,
				body: String,
				phoneNumberUtil: PhoneNumberUtil,
		): PhoneNumber? {
			// validate runs first, so the parse below works on input already known to parse and to
			// be valid for this region.
			if (!validate(regionCode, body, phoneNumberUtil)) return null
			val callingCode = phoneNumberUtil.getCountryCodeForRegion(regionCode.rawValue)
			// libphonenumber returns 0 for a region it has no calling code for, so an unknown
			// region yields null.
			if (callingCode == 0) return null
			return PhoneNumber(
					callingCode = callingCode,
					body = phoneNumberUtil.parse(body, regionCode.rawValue).nationalNumber.toString(),
					countryCode = regionCode
			)
		}

		operator fun invoke(
				formatted: String,
				phoneNumberUtil: PhoneNumberUtil,
		): PhoneNumber? {
			// Input without a leading + is read as a number from the Denmark market's region, and
			// parse failures become null.
			val phoneNumber = runCatching {
				phoneNumberUtil.parseAndKeepRawInput(
						formatted,
						Market.denmark.countryCode.rawValue
				)
			}.getOrNull() ?: return null
			if (!phoneNumberUtil.isValidNumber(phoneNumber)) return null
			val regionCode = phoneNumberUtil.getRegionCodeForCountryCode(phoneNumber.countryCode)
			// If the region the library reports has no CountryCode match, the number is labelled
			// Denmark but keeps its parsed calling code.
			val countryCode = CountryCode(regionCode) ?: CountryCode.Denmark
			return PhoneNumber(
					callingCode = phoneNumber.countryCode,
					body = phoneNumber.nationalNumber.toString(),
					countryCode = countryCode
			)
		}

		fun validate(
				regionCode: CountryCode,
				body: String,
				phoneNumberUtil: PhoneNumberUtil,
		): Boolean = runCatching {
			val number = phoneNumberUtil.parseAndKeepRawInput(body, regionCode.rawValue)
			phoneNumberUtil.isValidNumberForRegion(number, regionCode.rawValue)
		}.getOrDefault(false)

		// MARK: - Mock
		val mock = PhoneNumber(45, "12345678", CountryCode.Denmark)
		val mock2 = PhoneNumber(45, "12345678", CountryCode.Denmark)
	}

	// MARK: - Dynamic
	fun countrySpecificTrimming() {
		// For French numbers, surrounding whitespace and a single leading 0 are dropped: "
		// 0612345678" becomes "612345678".
		when (countryCode.rawValue.uppercase()) {
			"FR" -> body = body.trim().removePrefix("0")
			else -> {}
		}
	}

	fun formatted(phoneNumberFormatter: PhoneNumberFormatter): String =
			phoneNumberFormatter.formatted(this)

	fun regionCode(phoneNumberUtil: PhoneNumberUtil) =
			phoneNumberUtil.getRegionCodeForCountryCode(callingCode)

	/**
	 * body must hold digits only, because toLong throws on anything else.
	 */
	fun toLibPhoneNumber(): Phonenumber.PhoneNumber =
			Phonenumber.PhoneNumber()
					.setNationalNumber(body.toLong())
					.setCountryCode(callingCode)
}
