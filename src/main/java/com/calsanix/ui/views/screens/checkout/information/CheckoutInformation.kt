/*
 * Renders the information step of checkout as a header, then a body chosen by the box state, then
 * a footer. The header and footer always appear. They share the same state and itemPositionMap,
 * and each registers under its own CheckoutItem raw value. Only the Editable body receives the
 * validator, the form callbacks and the address suggestion flow. Filled receives only the stored
 * form, and Disabled receives no data. onEdit reaches only the header and onSubmit only the
 * footer.
 */
package com.calsanix.ui.views.screens.checkout.information

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import com.calsanix.ui.views.screens.checkout.common.CheckoutFooterItemView
import com.calsanix.ui.views.screens.checkout.common.CheckoutHeaderItemView
import com.calsanix.ui.views.screens.checkout.common.CheckoutItem
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.ItemPositionMap
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * evaluateAddressSuggestions defaults to null and is forwarded unchanged to the editable body
 * under the name onAddressSuggestionSelected. Nothing in this function calls any callback itself.
 */
@Composable
fun CheckoutInformation(
    state: CheckoutBoxState,
    isLoggedIn: Boolean,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    context: Context,
    focusManager: FocusManager,
    controller: SoftwareKeyboardController?,
    formValidator: FormValidator,
    checkoutState: CheckoutState,
    market: Market,
    isHeaderEnabled: Boolean,
    showInfoSheet: (InfoSheetType) -> Unit,
    showCountrySelection: () -> Unit,
    onEdit: () -> Unit,
    onUpdateForm: (FormData) -> Unit,
    onSubmit: () -> Unit,
    onToggleNewsletter: (Boolean) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    evaluateAddressSuggestions: ((String, String, String, CountryCode) -> Unit)? = null,
) {
    // The header enablement comes from isHeaderEnabled, separate from isLoggedIn, which only
    // reaches the editable body. This step is fixed as step 1.
    CheckoutHeaderItemView(
        state = state,
        title = R.string.checkout_information,
        headerIndex = 1,
        onEdit = onEdit,
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.InformationHeader.rawValue,
        showIndicator = isHeaderEnabled,
    )
    // Only the body is switched on state. The header above and the footer below are composed for
    // every state.
    when (state) {
        CheckoutBoxState.Editable -> {
            // The editable body gets the whole information state, not just its form. It also gets
            // isLoggedIn, which the header never sees.
            CheckoutInformationEditable(
                itemPositionMap = itemPositionMap,
                context = context,
                focusManager = focusManager,
                softwareKeyboardController = controller,
                validator = formValidator,
                state = checkoutState.information,
                isLoggedIn = isLoggedIn,
                market = market,
                onToggleNewsletter = onToggleNewsletter,
                updateForm = onUpdateForm,
                showInfoSheet = showInfoSheet,
                showCountrySelection = showCountrySelection,
                addressSuggestion = addressSuggestion,
                onAddressSuggestionSelected = evaluateAddressSuggestions,
            )
        }

        CheckoutBoxState.Filled -> {
            // The filled body receives only the form data and no callbacks, so nothing in this
            // branch can change the form.
            CheckoutInformationFilled(
                itemPositionMap = itemPositionMap,
                form = checkoutState.information.form,
            )
        }

        // The disabled body takes no arguments at all.
        CheckoutBoxState.Disabled -> CheckoutInformationDisabled()
    }
    // This footer is keyed InformationFooter, apart from the header's InformationHeader, so the
    // two register separately in itemPositionMap. Tapping it calls onSubmit, labelled as
    // continuing to delivery.
    CheckoutFooterItemView(
        state = state,
        title = R.string.checkout_continue_to_delivery,
        onClick = onSubmit,
        itemPositionMap = itemPositionMap,
        key = CheckoutItem.InformationFooter.rawValue,
    )
}
