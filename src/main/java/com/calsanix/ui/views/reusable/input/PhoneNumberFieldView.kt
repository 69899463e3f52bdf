/*
 * Builds a phone-number input from a country-code dropdown and a text field, and keeps the
 * caller's PhoneNumber state in step with both. The composable holds its own remembered region and
 * body text. Each edit, from either control, calls updatePhoneNumber and then
 * onPhoneNumberChanged, in that order, so the shared state is written before the callback sees the
 * new values. Validation is done by IValidator against whichever region is selected at that
 * moment. updatePhoneNumber clears the state on blank text and otherwise writes a PhoneNumber only
 * when one can be built.
 */
package com.calsanix.ui.views.reusable.input

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.dropdown.SGItemDropdownMenuView
import com.calsanix.ui.views.screens.settings.IValidator
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.collections.immutable.toImmutableList

@Composable
fun PhoneNumberFieldView(
    market: Market,
    validator: IValidator,
    phone: MutableState<PhoneNumber?>,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    backgroundColor: Color = AppColor.sand20,
    offset: Float = 0f,
    onPhoneNumberChanged: ((countryCode: CountryCode, phoneNumber: String) -> Unit)? = null,
) {
    // Both states are seeded from phone.value only on first composition, so a later outside change
    // to phone does not reset them. When phone is null, the region starts at market.countryCode
    // and the body starts empty.
    val phoneCountryCode = remember { mutableStateOf(value = phone.value?.countryCode ?: market.countryCode) }
    val phoneNumberState: MutableState<String> = remember { mutableStateOf(value = phone.value?.body ?: "") }
    val context = LocalContext.current
    // Remembered so recomposition reuses one PhoneNumberUtil for the dropdown labels.
    val phoneNumberUtil = remember { PhoneNumberUtil.createInstance(context) }

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Items are the rawValue strings of every CountryCode entry. The item formatter turns a
        // region string into "+ <calling code> <market display name>", and the name part is
        // dropped when CountryCode cannot be built from the string. specialListFormatter renders
        // only the "+ <calling code>" part.
        SGItemDropdownMenuView(
            modifier = Modifier
                .height(height = 56.dp)
                .background(color = backgroundColor)
                .padding(
                    vertical = 10.dp
                ),
            initialText = phoneCountryCode.value.rawValue,
            itemList = CountryCode.entries.map { it.rawValue }.toImmutableList(),
            specialListFormatter = remember(key1 = phoneNumberUtil) { { countryName -> "+ ${phoneNumberUtil.getCountryCodeForRegion(countryName)}" } },
            formatter = remember(
                key1 = market,
                key2 = phoneNumberUtil,
            ) {
                { countryName ->
                    val countryCode = CountryCode(rawValue = countryName)
                    "+ ${phoneNumberUtil.getCountryCodeForRegion(countryName)} ${countryCode?.let { market.displayName(country = it) } ?: ""}"
                }
            },
            onItemSelected = remember(
                validator,
                context,
                phone,
                onPhoneNumberChanged,
            ) {
                { countryCode ->
                    // Unknown codes fall back to Denmark
                    CountryCode(rawValue = countryCode)?.let {
                        phoneCountryCode.value = it
                    } ?: run {
                        phoneCountryCode.value = CountryCode.Denmark
                    }
                    // Validation runs again here because the body text has not changed but its
                    // region has, so a number that was valid for the old country is rechecked. The
                    // label passed is the same R.string.ui_enter the text field uses.
                    validator.validatePhoneNumber(
                        body = phoneNumberState.value,
                        region = phoneCountryCode.value,
                        label = R.string.ui_enter,
                    )
                    // Runs after phoneCountryCode is assigned, so the PhoneNumber is rebuilt with
                    // the newly chosen region.
                    updatePhoneNumber(
                        phoneNumber = phoneNumberState.value,
                        phoneCountryCode = phoneCountryCode.value,
                        context = context,
                        phone = phone
                    )
                    onPhoneNumberChanged?.invoke(
                        phoneCountryCode.value,
                        phoneNumberState.value,
                    )
                }
            }
        )
        // Draws a 1dp by 16dp divider, centred in a box that is 56dp tall like the dropdown,
        // between the code and the number.
        Box(
            modifier = Modifier
                .background(color = AppColor.sand20)
                .height(height = 56.dp),
            contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .width(width = 1.dp)
                    .height(height = 16.dp)
                    .background(color = AppColor.sand40),
            )
        }
        // Each lambda below reads phoneCountryCode.value when it is called rather than capturing a
        // value. Because of that, none of them needs the region as a remember key to see the
        // current selection.
        LabelTextField(
            label = R.string.ui_enter,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done,
            ),
            onValueChange = remember(key1 = context, key2 = phone, key3 = onPhoneNumberChanged) {
                { phoneNumber ->
                    phoneNumberState.value = phoneNumber
                    // phoneNumberState is assigned just above, so this call and the callback both
                    // receive the text that was just typed.
                    updatePhoneNumber(
                        phoneNumber = phoneNumberState.value,
                        phoneCountryCode = phoneCountryCode.value,
                        context = context,
                        phone = phone,
                    )
                    onPhoneNumberChanged?.invoke(
                        phoneCountryCode.value,
                        phoneNumberState.value,
                    )
                }
            },
            onImeKeyAction = remember(key1 = focusManager, key2 = keyboardController) {
                {
                    // The Done key ends editing: focus is cleared first, then the keyboard is
                    // hidden if a controller exists.
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            },
            input = phoneNumberState.value,
            backgroundColor = backgroundColor,
            widthToStartAnimatingLabelFrom = offset.dp,
            validate = remember(key1 = validator) {
                { text, phoneNumberId ->
                    validator.validatePhoneNumber(
                        body = text,
                        region = phoneCountryCode.value,
                        label = phoneNumberId,
                    )
                }
            }
        )
    }
}

/**
 * Writes phone only in two cases: it clears it on blank input, and it sets it when a PhoneNumber
 * can be built. For example, "  " sets null, while non-blank text for which the PhoneNumber
 * constructor returns null leaves the previously stored number in place. A new PhoneNumberUtil is
 * created on every non-blank call.
 */
fun updatePhoneNumber(
    phoneNumber: String,
    phoneCountryCode: CountryCode,
    context: Context,
    phone: MutableState<PhoneNumber?>
) {
    val phoneNumberIsEmpty = phoneNumber.isBlank()
    if (phoneNumberIsEmpty) {
        phone.value = null
    } else {
        val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
        val phoneNumberModel = PhoneNumber(
            regionCode = phoneCountryCode,
            body = phoneNumber,
            phoneNumberUtil = phoneNumberUtil
        )
        // A null result from the PhoneNumber constructor skips the assignment, so phone keeps its
        // last value instead of becoming null.
        phoneNumberModel?.let {
            phone.value = phoneNumberModel
        }
    }
}
