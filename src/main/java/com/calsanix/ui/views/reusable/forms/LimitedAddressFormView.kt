/*
 * Renders an address form whose fields write straight into caller-owned state holders and report
 * each edit through an optional change callback. LimitedAddressFormView stacks optional name and
 * company fields, a required street, postal code and city block, a country button, and optional
 * email and phone fields. AddressSection asks the caller for postal-code and city suggestions once
 * the typed address settles, and shows the suggestion that arrives through a shared state flow.
 * EmailSection works out its own spelling suggestion for the typed email locally. Both suggestion
 * views clear their state when dismissed or accepted, and the address suggestion is also cleared
 * when the form leaves composition.
 */
package com.calsanix.ui.views.reusable.forms

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.PhoneNumber
import com.calsanix.extensions.postalCodeKeyboardType
import com.calsanix.managers.mailcheck.MailCheckHelper
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.CountrySelectionButton
import com.calsanix.ui.views.reusable.setupDebounceHandling
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.reusable.input.PhoneNumberFieldView
import com.calsanix.ui.views.screens.settings.IValidator

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Each MutableState parameter belongs to the caller and is written in place on every keystroke,
 * with onValueChange called afterwards. A null optional holder hides its field entirely. The one
 * exception is firstName and lastName, where passing either one shows only that field.
 */
@Composable
fun LimitedAddressFormView(
    validator: IValidator,
    firstName: MutableState<String>? = null,
    lastName: MutableState<String>? = null,
    company: MutableState<String?>? = null,
    isBusiness: Boolean = false,
    streetAddress: MutableState<String>,
    postalCode: MutableState<String>,
    city: MutableState<String>,
    country: MutableState<CountryCode>,
    email: MutableState<String>? = null,
    phone: MutableState<PhoneNumber?>? = null,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    market: Market,
    evaluateNewAddressSuggestions: (String, String, String, CountryCode) -> Unit,
    onValueChange: (() -> Unit)? = null,
    color: Color = AppColor.sand20,
    isEmailRequired: Boolean = false,
    isCountryLocked: Boolean = true,
    isShowingCountrySelection: MutableState<Boolean>,
    elevation: Float = 0f
) {
    // Both are read once here and shared by every section, so every field moves focus through the
    // same manager. The keyboard controller may be null, which is why every use calls hide()
    // through a safe call.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The effect key never changes, so only onDispose matters: it runs once, when the form leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            // Clearing the shared flow stops a stale suggestion from showing the next time a form
            // collects this flow.
            addressSuggestion.value = null
        }
    }
    // The effect runs on first composition and again whenever the country changes. A country
    // picked in the selection dialog therefore reports a change even though no text field was
    // edited.
    LaunchedEffect(key1 = country.value) {
        onValueChange?.invoke()
    }
    // Fields appear top to bottom in this order (names, company, street, postal code and city,
    // country, email, phone). The Next and Down focus moves walk through the fields in this same
    // order.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // FirstName & Lastname
        NameSection(
            firstName = firstName,
            onValueChange = onValueChange,
            validator = validator,
            focusManager = focusManager,
            color = color,
            elevation = elevation,
            lastName = lastName
        )
        // Company (optional)
        company?.let {
            // Company
            LabelTextField(
                input = company.value ?: "",
                label = if (isBusiness) R.string.address_company else R.string.address_name_note,
                onValueChange = { value ->
                    company.value = value
                    onValueChange?.invoke()
                },
                onImeKeyAction = {
                    focusManager.moveFocus(FocusDirection.Down)
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                backgroundColor = color,
                validate = { text, context ->
                    if (isBusiness) {
                        // Only a business address needs a company. Otherwise the field holds a
                        // name note, and returning null means it is never reported as an error.
                        validator.validateNonEmpty(text, context)
                    } else null
                }
            )
        }
        // Address information
        AddressSection(
            streetAddress = streetAddress,
            onValueChange = onValueChange,
            validator = validator,
            country = country,
            focusManager = focusManager,
            color = color,
            elevation = elevation,
            postalCodeLabel = R.string.address_postal_code,
            postalCode = postalCode,
            cityLabel = R.string.address_city,
            city = city,
            keyboardController = keyboardController,
            evaluateNewAddressSuggestions = evaluateNewAddressSuggestions,
            addressSuggestion = addressSuggestion
        )
        // Country
        Box(contentAlignment = Alignment.TopStart) {
            // The button receives the inverse of isCountryLocked, so a locked country is passed as
            // isActive = false.
            CountrySelectionButton(isActive = !isCountryLocked, backgroundColor = color, country = country, isShowingCountrySelection = isShowingCountrySelection)
        }
        // Email
        EmailSection(
            email = email,
            isEmailRequired = isEmailRequired,
            onValueChange = onValueChange,
            market = market,
            validator = validator,
            focusManager = focusManager,
            keyboardController = keyboardController,
            color = color,
            elevation = elevation
        )
        // Phone
        phone?.let {
            // The email field has its own 22 dp top padding. When there is no email field, this
            // spacer adds the same gap above the phone field.
            if (email == null) {
                Spacer(modifier = Modifier.height(22.dp))
            }
            // The phone field writes its own state. Here its change callback is only forwarded to
            // onValueChange, and both values it passes are ignored.
            PhoneNumberFieldView(
                market = market,
                validator = validator,
                phone = phone,
                focusManager = focusManager,
                keyboardController = keyboardController,
                backgroundColor = color,
                onPhoneNumberChanged = { _, _ -> onValueChange?.invoke() }
            )
        }
    }
}

/**
 * Street, postal code and city fields, plus the suggestion lookup that depends on all three and on
 * the country.
 */
@Composable
private fun AddressSection(
    streetAddress: MutableState<String>,
    onValueChange: (() -> Unit)?,
    validator: IValidator,
    country: MutableState<CountryCode>,
    focusManager: FocusManager,
    color: Color,
    elevation: Float,
    @StringRes postalCodeLabel: Int,
    postalCode: MutableState<String>,
    @StringRes cityLabel: Int,
    city: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    evaluateNewAddressSuggestions: (String, String, String, CountryCode) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>
) {
    // Street address
    LabelTextField(
        input = streetAddress.value,
        label = R.string.address_street,
        onValueChange = { value ->
            streetAddress.value = value
            onValueChange?.invoke()
        },
        onImeKeyAction = {
            focusManager.moveFocus(FocusDirection.Next)
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        backgroundColor = color,
        validate = { value, context ->
            validator.validateAddress(value, country.value, context)
        }
    )
    // Postalcode & City
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Keying on the country throws away and rebuilds the postal code field whenever the
        // country changes. Any state it remembered is dropped, and its keyboard type and
        // validation are recomputed for the new country.
        key(country.value) {
            // Postalcode
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The country is read inside the validate lambda as well, so validation always
                // uses the current country, not the one captured when the field was first
                // composed.
                LabelTextField(
                    input = postalCode.value,
                    label = postalCodeLabel,
                    onValueChange = { value ->
                        postalCode.value = value
                        onValueChange?.invoke()
                    },
                    onImeKeyAction = {
                        focusManager.moveFocus(FocusDirection.Next)
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.postalCodeKeyboardType(country.value),
                        imeAction = ImeAction.Next
                    ),
                    backgroundColor = color,
                    validate = { value, context ->
                        validator.validatePostalCode(country.value, value, context)
                    }
                )
            }
        }
        // City
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // City is the last field in the address chain. Its Done action ends the chain by
            // clearing focus and hiding the keyboard instead of moving on.
            LabelTextField(
                input = city.value, label = cityLabel,
                onValueChange = { value ->
                    city.value = value
                    onValueChange?.invoke()
                },
                onImeKeyAction = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                backgroundColor = color,
                validate = { value, context ->
                    validator.validateNonEmpty(value, context)
                }
            )
        }
    }
    // A lookup is emitted when any field value changes, not on every recomposition; the 800 ms
    // debounce keeps only the last request in a burst of typing, so the suggestion lookup sees
    // only settled input.
    val debounceFlow = setupDebounceHandling(800L)
    // The validator's state is collected so that this section recomposes when errors change, which
    // re-checks the gate below.
    val errors = validator.state.collectAsState()
    // The gate uses the label resource ids as map keys. If emptyErrors holds an entry for either
    // the postal code label or the city label, the LaunchedEffect leaves composition and any
    // pending run is cancelled. When both entries are gone, the effect enters composition and
    // fires at once with the current values.
    if (!errors.value.emptyErrors.containsKey(postalCodeLabel) && !errors.value.emptyErrors.containsKey(cityLabel)) {
        // The effect restarts whenever any of the four keys changes, so each edit to street,
        // postal code, city or country queues one lookup.
        LaunchedEffect(streetAddress.value, postalCode.value, city.value, country.value) {
            // The emitted lambda reads the four values only when it runs, after the debounce. A
            // request queued for "1234" that fires after the user has typed "12345" therefore
            // sends "12345".
            debounceFlow.tryEmit {
                evaluateNewAddressSuggestions(
                    streetAddress.value,
                    postalCode.value,
                    city.value,
                    country.value
                )
            }
        }
    }
    // A non-null value shows the suggestion. The flow is set back to null on dismiss, on accepting
    // the suggestion, and when the form is disposed.
    val suggestion = addressSuggestion.collectAsState()
    suggestion.value?.let {
        // The suggestion is shown as postal code, a space, then city. For example, postalCode
        // "1234" and city "Town" display as "1234 Town".
        LabelTextFieldSuggestionView(
            text = "${it.postalCode} ${it.city}",
            onDismiss = {
                addressSuggestion.value = null
            },
            onSuggestionClick = {
                postalCode.value = it.postalCode
                city.value = it.city
                addressSuggestion.value = null
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )
    }
}

/**
 * Shows first and last name fields independently, so a caller may pass either one, both or
 * neither. Both fields use the same name validation.
 */
@Composable
private fun NameSection(
    firstName: MutableState<String>?,
    onValueChange: (() -> Unit)?,
    validator: IValidator,
    focusManager: FocusManager,
    color: Color,
    elevation: Float,
    lastName: MutableState<String>?
) {
    // First
    firstName?.let {
        // Down moves focus to the next field: the last name field if shown, otherwise the company
        // or street field.
        LabelTextField(
            input = firstName.value ?: "",
            label = R.string.address_first_name,
            onValueChange = { value ->
                firstName.value = value
                onValueChange?.invoke()
            },
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Down)
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            backgroundColor = color,
            validate = { value, context ->
                validator.validateName(value, context)
            }
        )
    }
    // Last
    lastName?.let {
        // Same rules as the first name field. Only the label and the state it writes to differ.
        LabelTextField(
            input = lastName.value ?: "",
            label = R.string.address_last_name,
            onValueChange = { value ->
                lastName.value = value
                onValueChange?.invoke()
            },
            onImeKeyAction = {
                focusManager.moveFocus(FocusDirection.Down)
            },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            backgroundColor = color,
            validate = { value, context ->
                validator.validateName(value, context)
            }
        )
    }
}

/**
 * Shows the optional email field together with a locally computed spelling suggestion. When email
 * is null, nothing is rendered.
 */
@Composable
private fun EmailSection(
    email: MutableState<String>?,
    isEmailRequired: Boolean,
    onValueChange: (() -> Unit)?,
    market: Market,
    validator: IValidator,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    color: Color,
    elevation: Float
) {
    // The suggestion is remembered outside the email null check and recomputed on every edit from
    // the typed text and the market culture. A null result hides the suggestion view.
    var emailSuggestion by remember { mutableStateOf<String?>(null) }
    // Email
    email?.let {
        // The keyboard shows Next, but pressing the action key clears focus and hides the
        // keyboard.
        LabelTextField(
            modifier = Modifier.padding(top = 22.dp),
            input = email.value ?: "",
            label = R.string.auth_login_email,
            onValueChange = { value ->
                email.value = value
                onValueChange?.invoke()
                emailSuggestion = MailCheckHelper.suggestion(value, market.culture)
            },
            onImeKeyAction = {
                focusManager.clearFocus()
                keyboardController?.hide()
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next
            ),
            backgroundColor = color,
            validate = { value, context ->
                // An email that is not required may be left empty.
                if (isEmailRequired || value.isNotEmpty()) validator.validateEmail(value, context) else null
            }
        )
        // Shown only while a suggestion exists. Editing the email recomputes the suggestion, so
        // typing again can replace or remove it.
        emailSuggestion?.let {
            // Accepting copies the suggestion into the email state. If the suggestion has become
            // null in the meantime, the current email is kept. In both cases the suggestion is
            // then cleared and the keyboard closed. The email value changes here without
            // onValueChange being called.
            LabelTextFieldSuggestionView(
                modifier = Modifier.fillMaxWidth(),
                text = emailSuggestion ?: "",
                onDismiss = {
                    emailSuggestion = null
                },
                onSuggestionClick = {
                    email.value = emailSuggestion ?: email.value
                    emailSuggestion = null
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            )
        }
    }
}
