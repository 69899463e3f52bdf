/*
 * Renders one drop point delivery option in checkout: an optional DHL customer number field, then
 * either the chosen point's address, opening hours and expected delivery or an info row with the
 * title, and finally a button. The number's validity lives in saveable state that starts as true
 * when no number is required and is rewritten only by the field's validate callback. The button
 * reads that flag to decide between calling selectDropPoint and bumping a key that makes the field
 * show its error.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.checkout.OpeningHour
import com.calsanix.domain.model.checkout.SimpleOpeningHour
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.screens.checkout.common.CheckoutValidationHelper

import kotlinx.collections.immutable.ImmutableList

/**
 * The number text comes in as dhlCustomerNumber and edits go out through setDhlCustomerNumber, so
 * the only local state is the validity flag and the validation trigger key.
 */
@Composable
fun DropPointDeliveryView(
    modifier: Modifier,
    name: String?,
    address: String?,
    postalCode: String?,
    city: String?,
    expectedDeliveryText: String?,
    openingHours: ImmutableList<OpeningHour>?,
    simpleOpeningHours: ImmutableList<SimpleOpeningHour>?,
    buttonTextRes: Int?,
    isSelected: Boolean,
    titleRes: Int?,
    requiresDhlCustomerNumber: Boolean,
    dhlCustomerNumber: String?,
    setDhlCustomerNumber: (String) -> Unit,
    selectDropPoint: () -> Unit
) {
    // Focus manager and keyboard controller are used only by the field's Done action.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on requiresDhlCustomerNumber, so toggling the requirement resets the flag: when the
    // number is not required it starts as true and the button then depends on isSelected alone.
    var isDhlCustomerNumberValid by rememberSaveable(requiresDhlCustomerNumber) { mutableStateOf(!requiresDhlCustomerNumber) }
    // Trigger validation key - increment to show errors when user tries to select
    val triggerValidationKey = remember { mutableIntStateOf(0) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Check if address is available
        val hasAddress = name.isNotNullOrEmpty() && address.isNotNullOrEmpty() &&
                postalCode.isNotNullOrEmpty() && city.isNotNullOrEmpty()

        // DHL customer number input - shown at top if required
        if (requiresDhlCustomerNumber) {
            // Show hint text only when no address is shown yet
            if (!hasAddress) {
                // This hint appears only when a number is required and the address check fails.
                Text(
                    text = stringResource(R.string.dhl_customer_number_hint),
                    color = AppColor.brown80,
                    style = detailText
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // Resolved here because stringResource only works during composition, while the
            // validate lambda below is a plain callback.
            val dhlErrorMessage = stringResource(R.string.dhl_customer_number_invalid)
            // The validate lambda writes isDhlCustomerNumberValid as a side effect, so the flag
            // changes only when the field runs it. The key passed in adds 1 while the option is
            // selected, so with a key of 2 and isSelected true the field gets 3, and selecting the
            // option also changes the value.
            LabelTextField(
                label = R.string.dhl_customer_number_label,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                onValueChange = { setDhlCustomerNumber(it) },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                },
                input = dhlCustomerNumber ?: "",
                validate = { text, _ ->
                    isDhlCustomerNumberValid = CheckoutValidationHelper.isValidDhlCustomerNumber(text)
                    if (isDhlCustomerNumberValid) null else dhlErrorMessage
                },
                triggerValidationKey = triggerValidationKey.intValue + if (isSelected) 1 else 0,
                backgroundColor = AppColor.sand20,
                alwaysShowValidationError = true
            )
        }

        // An address block is drawn only when the isNotNullOrEmpty check passes for name, address,
        // postal code and city together.
        if (hasAddress) {
            // Show selected address
            SelectedDropPoint(name, address, postalCode, city, titleRes, openingHours, simpleOpeningHours, expectedDeliveryText)
        } else {
            // Show "no address selected" message
            if (titleRes != null) {
                // With no address and a null titleRes, nothing is drawn here before the spacer.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_info_24),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppColor.brown80)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    Text(
                        text = stringResource(titleRes),
                        color = AppColor.brown80,
                        style = detailText
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Button - while the DHL number is invalid it stays enabled so a click can show the validation error
        buttonTextRes?.let { text ->
            val shouldEnable = if (isDhlCustomerNumberValid) isSelected else true
            // If the number is valid, the button is enabled only when isSelected is true. If the
            // number is invalid, the button is always enabled. For example, with a number
            // required, the number invalid and the option unselected, the button is still
            // clickable so a click can surface the error.
            DropPointButton(
                text,
                shouldEnable,
                {
                    // The invalid branch bumps the key, for example from 0 to 1, which changes the
                    // value passed to the field.
                    if (isDhlCustomerNumberValid) {
                        selectDropPoint()
                    } else {
                        // Trigger validation to show error messages
                        triggerValidationKey.intValue++
                    }
                }
            )
        }
    }
}

/**
 * Called only from the hasAddress branch, so the four address values have already passed the
 * non-empty check.
 */
@Composable
private fun SelectedDropPoint(
    name: String?,
    address: String?,
    postalCode: String?,
    city: String?,
    titleRes: Int?,
    openingHours: ImmutableList<OpeningHour>?,
    simpleOpeningHours: ImmutableList<SimpleOpeningHour>?,
    expectedDeliveryText: String?
) {
    // Postal code and city are joined with a single space into one line.
    DropPointLocationView(name, address, "$postalCode $city", titleRes)
    if (simpleOpeningHours?.isNotEmpty() == true || openingHours?.isNotEmpty() == true) {
        Spacer(modifier = Modifier.height(24.dp))
        // Simple hours win whenever that list is non-null; detailed hours are passed only when
        // simpleOpeningHours is null.
        if (simpleOpeningHours != null) {
            LocationSimpleOpeningHours(true, false, simpleOpeningHours)
        } else {
            LocationOpeningHoursView(true, false, openingHours)
        }
    }
    // Shown for any non-null text, each with its own 24dp gap above.
    expectedDeliveryText?.let {
        Spacer(modifier = Modifier.height(24.dp))
        DropPointExpectedDeliveryView(it)
    }
}
