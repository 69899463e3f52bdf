/*
 * Checks user-entered strings such as street addresses, emails, names, phone numbers and postal
 * codes, and keeps the resulting error message for each field in one observable ValidationState
 * keyed by the label resource id. Each validate method writes a localized message or null for its
 * label into the state, then reads that label's entry back and returns it. Callers therefore get
 * the message, and collectors of state see the same update. Most methods run validateNonEmpty
 * first, which writes to the empty-error map, and return its message when the value is empty; only
 * otherwise do they write to the invalid-error map.
 */
package com.calsanix.ui.views.screens.settings

import com.calsanix.R
import com.calsanix.core.extensions.containsLetters
import com.calsanix.core.extensions.containsNumber
import com.calsanix.core.extensions.isEmail
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.PhoneNumber
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class Validator @Inject constructor(
    private val localizedResources: LocalizedResources,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val postalCodeValidator: IPostalCodeValidator
) : IValidator {

    /**
     * Only this class writes the state; each validate call replaces it with the result of
     * updateErrors.
     */
    private val _state = MutableStateFlow(ValidationState())
    override val state: StateFlow<ValidationState> = _state

    /**
     * French numbers pass only in mobile form: ten digits with a leading 0 and 6 or 7 second
     * (0612345678), or nine digits starting with 6 or 7 (612345678). 0112345678 fails, and every
     * other region passes.
     */
    private fun isCellPhoneNumber(body: String, region: CountryCode): Boolean {
        when (region.rawValue.uppercase()) {
            "FR" -> {
                val firstDigit = listOf("6", "7")
                return if ((body.length == 10 && body.startsWith("0") && firstDigit.contains(body[1].toString())) ||
                    (body.length == 9 && firstDigit.contains(body[0].toString()))
                )
                    true
                else false
            }

            else -> return true
        }
    }

    override fun validateAddress(streetAddress: String?, country: CountryCode?, label: Int): String?  {
        validateNonEmpty(streetAddress, label)?.let { return it }
        requireNotNull(streetAddress)
        val labelString = localizedResources.getString(label)
        // Uppercases only the first character for use inside the message, so "street" becomes
        // "Street"; an empty label is left as is.
        val capitalizedLabelString = if (labelString.isNotEmpty()) labelString[0].toString().uppercase() + labelString.substring(1) else labelString
        when (country) {
            // In these three countries any letter suffices and no house number is demanded.
            CountryCode.Ireland, CountryCode.Norway, CountryCode.Unitedkingdom -> {
                if (streetAddress.containsLetters()) {
                    _state.value = state.value.updateErrors(null, label)
                } else {
                    _state.value = state.value.updateErrors(localizedResources.getString(R.string.validation_invalid_street_address, capitalizedLabelString), label)
                }
            }
            else -> {
                val containsLetter = streetAddress.containsLetters()
                // Needs a digit and a space anywhere: "Main Street 5" passes, while "Mainstreet5"
                // has no space and gets the missing-house-number message.
                val containsDigitAndWhitespace = streetAddress.containsNumber() && streetAddress.contains(" ")
                when {
                    // Containing letters but no number separated by a space
                    containsLetter && !containsDigitAndWhitespace ->
                        _state.value =
                            state.value.updateErrors(localizedResources.getString(R.string.validation_street_missing_house_number, capitalizedLabelString), label)
                    // Containing only digits (e.g: 1911758)
                    !containsLetter ->
                        _state.value =
                            state.value.updateErrors( localizedResources.getString(R.string.validation_invalid_street_address, capitalizedLabelString), label)
                    else -> _state.value = state.value.updateErrors(null, label)
                }
            }
        }
        return state.value.invalidErrors[label]
    }

    override fun validateEmail(email: String, label: Int, avoidExistingEmails: Set<String>): String? {
        validateNonEmpty(email, label)?.let { return it }
        // Format is checked on the trimmed email, while the duplicate lookup uses the string
        // exactly as given.
        _state.value =
            if (!email.trim().isEmail()) state.value.updateErrors(localizedResources.getString(R.string.validation_invalid_email), label)
            else {
                // Clears the label's error first, so the branch below builds on the cleared state
                // before the outer assignment replaces it.
                _state.value = state.value.updateErrors(null, label)
                if (avoidExistingEmails.contains(email))
                    state.value.updateErrors(localizedResources.getString(R.string.error_email_already_in_use), label)
                else
                    state.value.updateErrors(null, label)
            }
        return state.value.invalidErrors[label]
    }

    override fun validateEqual(value: String?, otherValue: String?, label: Int): String? {
        validateNonEmpty(value, label)?.let { return it }
        // Plain string equality, so a null otherValue never matches the non-empty value.
        _state.value = state.value.updateErrors(if (value != otherValue) localizedResources.getString(R.string.validation_values_do_not_match) else null, label)
        return state.value.invalidErrors[label]
    }

    override fun validateLength(range: ClosedRange<Int>, value: String?, label: Int): String? {
        validateNonEmpty(value, label)?.let { return it }
        // Bounds are inclusive: with 8..64, a three-character value gets the message filled with
        // the label, "8" and "64".
        if (value == null || !range.contains(value.length)) {
            val labelString = localizedResources.getString(label)
            val capitalizedLabelString = if (labelString.isNotEmpty()) labelString[0].toString().uppercase() + labelString.substring(1) else labelString
            val errorString = localizedResources.getString(
                R.string.validation_length_out_of_range, capitalizedLabelString, range.start.toString(), range.endInclusive.toString()
            )
            _state.value = state.value.updateErrors(errorString, label)
        } else {
            _state.value = state.value.updateErrors(null, label)
        }
        return state.value.invalidErrors[label]
    }

    override fun validateName(value: String?, label: Int): String? {
        validateNonEmpty(value, label)?.let { return it }
        // Allows ASCII and Latin-1 accented letters except × and ÷, plus digits, &, parentheses,
        // apostrophe, acute accent, whitespace and hyphen: "O'Brien-Smith" passes, "Anna!" fails.
        val pattern = "^[a-zA-ZÀ-ÖØ-öø-ÿ0-9&()'´\\s\\-]+$".toRegex()
        _state.value = state.value.updateErrors(if (value == null || !pattern.matches(value)) localizedResources.getString(R.string.validation_name_invalid_characters) else null, label)
        return state.value.invalidErrors[label]
    }

    override fun validateNonEmpty(value: String?, label: Int): String? {
        // The label text is lowercased inside the message, which goes to emptyErrors, apart from
        // the invalid-value errors.
        if (value.nullIfEmpty() == null) {
            val errorString = localizedResources.getString(
                R.string.validation_required_field,
                localizedResources.getString(label).lowercase()
            )
            _state.value = state.value.updateErrors(errorString, label, isEmptyError = true)
        } else {
            _state.value = state.value.updateErrors(null, label, isEmptyError = true)
        }
        return state.value.emptyErrors[label]
    }

    override fun validatePhoneNumber(
        body: String?,
        region: CountryCode?,
        label: Int,
        allowEmpty: Boolean
    ): String? {
        // With allowEmpty the required check is skipped, and a null or blank body is accepted
        // below.
        if (!allowEmpty) {
            validateNonEmpty(body, label)?.let { return it }
        }
        _state.value =
            if (allowEmpty && body.isNullOrBlank() || (body != null && region != null && PhoneNumber.validate(region, body.trim(), phoneNumberUtil) && isCellPhoneNumber(body, region))) {
                state.value.updateErrors(null, label)
            } else {
                state.value.updateErrors(localizedResources.getString(R.string.validation_invalid_phone_number), label)
            }
        return state.value.invalidErrors[label]
    }

    override fun validatePostalCode(country: CountryCode?, zipcode: String?, label: Int): String? {
        validateNonEmpty(zipcode, label)?.let { return it }
        // Country-specific rules live in postalCodeValidator; a missing country yields the
        // invalid-postal-code message.
        _state.value = state.value.updateErrors(
            if (zipcode != null && country != null && postalCodeValidator.validatePostalCode(zipcode, country)) null else localizedResources.getString(R.string.validation_invalid_postal_code),
            label
        )
        return state.value.invalidErrors[label]
    }
}
