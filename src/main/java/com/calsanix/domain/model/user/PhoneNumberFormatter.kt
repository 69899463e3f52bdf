/*
 * Formats PhoneNumber values as text through a libphonenumber instance that is created on first
 * use. Every method starts from the international format and removes characters from it for E.164
 * or tracking output.
 */
package com.calsanix.domain.model.user

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject

class PhoneNumberFormatter @Inject constructor(@ApplicationContext context: Context) {

	/**
	 * The library instance loads its metadata only on the first format call, not when the
	 * formatter is injected.
	 */
	private val phoneNumberUtil by lazy { PhoneNumberUtil.createInstance(context) }

	// MARK: - Access
	fun e164Formatted(phoneNumber: PhoneNumber): String =
			formatted(phoneNumber)
					.replace(" ", "")

	/**
	 * If format comes back null, the fallback joins the calling code and body as "+45 12345678".
	 */
	fun formatted(phoneNumber: PhoneNumber): String =
			phoneNumberUtil.format(
					phoneNumber.toLibPhoneNumber(),
					PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
			)
					?: "+${phoneNumber.callingCode} ${phoneNumber.body}"

	/**
	 * Strips the plus and spaces: "+33 6 12 34 56 78" becomes "33612345678".
	 */
	fun formattedForTracking(phoneNumber: PhoneNumber): String =
			formatted(phoneNumber)
					.replace("+", "")
					.replace(" ", "")
}
