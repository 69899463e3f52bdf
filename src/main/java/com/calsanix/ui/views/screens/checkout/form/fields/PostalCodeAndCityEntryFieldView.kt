/*
 * Renders one checkout form entry that holds a postal code and a city as two equal-width text
 * fields in a row, with an address suggestion shown beneath them. The public composable reads the
 * selected country from the form and this entry's combined value. It keeps remembered focus flags
 * and validation counters and passes them to the two private field composables, which write edits
 * and validation errors back through FormHelper and updateForm. A LaunchedEffect bumps the
 * counters so a field validates again after losing focus, after a form-wide validation or after a
 * country switch. The suggestion view reads the shared MutableStateFlow and either fills the city
 * on its own or offers a tappable row, then sets the flow back to null.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.onFocusChanged
import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.user.AddressSuggestion
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.extensions.postalCodeKeyboardType
import com.calsanix.ui.views.reusable.input.LabelTextField
import com.calsanix.ui.views.reusable.input.LabelTextFieldSuggestionView
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormHelper
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws nothing when the form has no Country entry holding a CountryValue, or when this entry's
 * value is not a PostalCodeAndCityValue. On every keystroke in either field, onChange receives an
 * empty string, then the postal code, the city and the country.
 */
@Composable
fun PostalCodeAndCityEntryFieldView(
    focusManager: FocusManager,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    validator: FormValidator,
    entry: FormEntry,
    form: FormData,
    updateForm: (FormData) -> Unit,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    onChange: ((String, String, String, CountryCode) -> Unit)? = null,
) {
    // Only the first entry keyed Country is read. If its value is some other FormValue type, the
    // safe cast gives null and the composable returns.
    val countryCode = (form.entries.firstOrNull {
        it.key == FormKey.Country
    }?.value as? FormValue.CountryValue)?.value ?: return

    val postalCodeAndCity = entry.value as? FormValue.PostalCodeAndCityValue ?: return

    // These counters are passed to the fields as triggerValidationKey. Incrementing one, for
    // example from 0 to 1, is the only way this file asks a field to validate again when its text
    // has not changed.
    val postalCodeValidationTriggerKey =
        remember {
            mutableIntStateOf(0)
        }

    val cityValidationTriggerKey =
        remember {
            mutableIntStateOf(value = 0)
        }

    // hadFocus becomes true the first time a field gains focus and is never reset here, while
    // hasFocus follows the current focus. Together they distinguish a field that was just left
    // from one that was never touched.
    val postalCodeHadFocus =
        remember {
            mutableStateOf(value = false)
        }
    val postalCodeHasFocus =
        remember {
            mutableStateOf(value = false)
        }

    val cityHadFocus =
        remember {
            mutableStateOf(value = false)
        }
    val cityHasFocus =
        remember {
            mutableStateOf(value = false)
        }

    // Holds the country from the previous effect run, so the effect can tell that the user
    // switched country.
    val initialCountryCode = remember {
        mutableStateOf(countryCode)
    }

    // Collecting the flow as state recomposes this view whenever a new suggestion arrives or the
    // flow is set back to null.
    val addressSuggestionState = addressSuggestion.collectAsState()

    // Reruns when the entry's changed/validated flags, a field's focus or the selected country
    // change. Each trigger key is bumped by one so the field revalidates without the value itself
    // changing.
    LaunchedEffect(entry.hasValueChanged, entry.hasBeenValidated, countryCode, postalCodeHasFocus.value, cityHasFocus.value) {
        // The postal code validates again after a form-wide validation, when the entry changed and
        // the postal field was focused before but is not now, or when a postal code is entered and
        // the country differs from the last run. For example, with 12345 typed, switching country
        // re-runs validatePostalCode against the new country.
        if (entry.hasBeenValidated ||
            (entry.hasValueChanged && !postalCodeHasFocus.value && postalCodeHadFocus.value) ||
            (postalCodeAndCity.postalCode.isNotBlank() && initialCountryCode.value != countryCode)
        ) {
            postalCodeValidationTriggerKey.intValue += 1
        }

        // Mirrors the postal code rule for the city. entry.value is the same object already cast
        // to postalCodeAndCity. hasValueChanged belongs to the whole entry, so an edit to the
        // postal code can also make the city validate again once the city field loses focus.
        if (entry.hasBeenValidated ||
            (entry.hasValueChanged && !cityHasFocus.value && cityHadFocus.value) ||
            ((entry.value as FormValue.PostalCodeAndCityValue).city.isNotBlank() && initialCountryCode.value != countryCode)
        ) {
            cityValidationTriggerKey.intValue += 1
        }
        // Updated only after both checks, so both compare against the old country. Moving this
        // earlier would stop the country-change branches from ever firing.
        initialCountryCode.value = countryCode
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(bottom = 0.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Both boxes use weight 1f, so the two fields share the row width equally, less the
            // 8dp spacer.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {

                // Postal Code
                PostalCodeTextField(
                    stringResId = R.string.general_input_placeholder_postal_code,
                    postalCodeAndCity = postalCodeAndCity,
                    entry = entry,
                    postalCodeHadFocus = postalCodeHadFocus,
                    postalCodeValidationTriggerKey = postalCodeValidationTriggerKey,
                    onChange = onChange,
                    countryCode = countryCode,
                    form = form,
                    updateForm = updateForm,
                    validator = validator,
                    focusManager = focusManager,
                    postalCodeHasFocus = postalCodeHasFocus
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {

                // City
                CityTextField(
                    stringResId = R.string.general_input_placeholder_city,
                    postalCodeAndCity = postalCodeAndCity,
                    entry = entry,
                    cityHadFocus = cityHadFocus,
                    cityValidationTriggerKey = cityValidationTriggerKey,
                    onChange = onChange,
                    countryCode = countryCode,
                    form = form,
                    updateForm = updateForm,
                    validator = validator,
                    imeAction = imeAction,
                    onImeKeyAction = onImeKeyAction,
                    cityHasFocus = cityHasFocus
                )
            }
        }

        // Placed in the Column rather than the Row, so the suggestion spans the full width under
        // both fields.
        AddressSuggestionsView(
            suggestion = addressSuggestionState.value,
            postalCodeAndCity = postalCodeAndCity,
            cityHadFocus = cityHadFocus,
            postalCodeHasFocus = postalCodeHasFocus,
            entry = entry,
            form = form,
            addressSuggestion = addressSuggestion,
            updateForm = updateForm,
            focusManager = focusManager
        )
    }
}

/**
 * Each edit builds a new value from the typed city and the current postal code, so the postal half
 * is kept. Validation errors are shown unconditionally once the entry has changed and the city
 * field has been focused.
 */
@Composable
private fun CityTextField(
    @StringRes stringResId: Int,
    postalCodeAndCity: FormValue.PostalCodeAndCityValue,
    entry: FormEntry,
    cityHadFocus: MutableState<Boolean>,
    cityValidationTriggerKey: MutableState<Int>,
    onChange: ((String, String, String, CountryCode) -> Unit)?,
    countryCode: CountryCode,
    form: FormData,
    updateForm: (FormData) -> Unit,
    validator: FormValidator,
    imeAction: ImeAction,
    onImeKeyAction: () -> Unit,
    cityHasFocus: MutableState<Boolean>
) {
    LabelTextField(
        modifier = Modifier.onFocusChanged { focusState ->
            cityHasFocus.value = focusState.isFocused
            // Only gaining focus sets hadFocus. It stays true after blur, which the effect and
            // alwaysShowValidationError both rely on.
            if (focusState.isFocused) {
                cityHadFocus.value = true
            }
        },
        label = stringResId,
        input = postalCodeAndCity.city,
        alwaysShowValidationError = entry.hasValueChanged && cityHadFocus.value,
        triggerValidationKey = cityValidationTriggerKey.value,
        onValueChange = {
            onChange?.invoke(
                "",
                postalCodeAndCity.postalCode,
                it,
                countryCode
            )

            FormHelper.updateValueForKey(
                key = entry.key,
                value = FormValue(
                    postalCode = postalCodeAndCity.postalCode,
                    city = it
                ),
                form = form,
                updateForm = updateForm
            )
        },
        validate = { input, _ ->
            validator.validateCity(
                entry = entry,
                value = input,
                label = R.string.general_input_placeholder_city
            ).also {
                // The also block returns validateCity's result unchanged and also stores it as the
                // entry's error, so every validation run calls updateForm.
                FormHelper.updateErrorForKey(
                    entry.key,
                    stringResId,
                    it,
                    form,
                    updateForm
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = imeAction,
            capitalization = KeyboardCapitalization.Sentences
        ),
        onImeKeyAction = onImeKeyAction
    )
}

/**
 * Each edit keeps the current city and replaces the postal code. The keyboard type depends on the
 * country, and the IME action is always Next, which moves focus forward. The remembered lambda is
 * recreated only when focusManager changes.
 */
@Composable
private fun PostalCodeTextField(
    stringResId: Int,
    postalCodeAndCity: FormValue.PostalCodeAndCityValue,
    entry: FormEntry,
    postalCodeHadFocus: MutableState<Boolean>,
    postalCodeValidationTriggerKey: MutableState<Int>,
    onChange: ((String, String, String, CountryCode) -> Unit)?,
    countryCode: CountryCode,
    form: FormData,
    updateForm: (FormData) -> Unit,
    validator: FormValidator,
    focusManager: FocusManager,
    postalCodeHasFocus: MutableState<Boolean>
) {
    LabelTextField(
        modifier = Modifier.onFocusChanged { focusState ->
            postalCodeHasFocus.value = focusState.isFocused
            if (focusState.isFocused) {
                postalCodeHadFocus.value = true
            }
        },
        label = stringResId,
        input = postalCodeAndCity.postalCode,
        alwaysShowValidationError = entry.hasValueChanged && postalCodeHadFocus.value,
        triggerValidationKey = postalCodeValidationTriggerKey.value,
        onValueChange = {
            onChange?.invoke(
                "",
                it,
                postalCodeAndCity.city,
                countryCode
            )

            FormHelper.updateValueForKey(
                key = entry.key,
                value = FormValue(
                    postalCode = it,
                    city = postalCodeAndCity.city
                ),
                form = form,
                updateForm = updateForm
            )
        },
        validate = { input, _ ->
            validator.validatePostalCode(
                entry = entry,
                value = input,
                countryCode = countryCode,
                label = R.string.general_input_placeholder_postal_code
            ).also {
                // The error is stored under the entry's key with this field's label, like the city
                // field's error, but validation also takes countryCode.
                FormHelper.updateErrorForKey(
                    entry.key,
                    stringResId,
                    it,
                    form,
                    updateForm
                )
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.postalCodeKeyboardType(
                countryCode = countryCode
            ),
            imeAction = ImeAction.Next
        ),
        onImeKeyAction = remember(focusManager) {
            { focusManager.moveFocus(FocusDirection.Next) }
        }
    )
}

/**
 * Takes the suggestion already collected by the caller, plus the flow itself so it can clear it.
 */
@Composable
private fun AddressSuggestionsView(
    suggestion: AddressSuggestion?,
    postalCodeAndCity: FormValue.PostalCodeAndCityValue,
    cityHadFocus: MutableState<Boolean>,
    postalCodeHasFocus: MutableState<Boolean>,
    entry: FormEntry,
    form: FormData,
    addressSuggestion: MutableStateFlow<AddressSuggestion?>,
    updateForm: (FormData) -> Unit,
    focusManager: FocusManager
) {
    // A null suggestion draws nothing, and no automatic fill happens.
    val suggestion = suggestion ?: return

    // Auto-fill runs when the postal code field is focused, the suggestion has a non-empty city,
    // and the city is blank or was never focused. In that case the suggested city is written
    // during composition, the typed postal code is kept, and no row is drawn. For example, while a
    // user types a postal code with the city still empty, the city is filled in directly.
    if ((postalCodeAndCity.city.isBlank() || !cityHadFocus.value) && suggestion.city.isNotNullOrEmpty() && postalCodeHasFocus.value) {
        FormHelper.updateValueForKey(
            key = entry.key,
            value = FormValue(
                postalCode = postalCodeAndCity.postalCode,
                city = suggestion.city
            ),
            form = form,
            updateForm = remember(addressSuggestion, updateForm) {
                {
                    // Clearing the flow before updating the form means the next composition sees
                    // null and returns early, so each suggestion fills the city at most once.
                    addressSuggestion.value = null
                    updateForm(it)
                }
            }
        )
    } else {
        // Otherwise a row shows the postal code and city separated by a space. Tapping it replaces
        // both halves of the entry, clears the flow and drops focus. Dismissing it only clears the
        // flow.
        LabelTextFieldSuggestionView(
            text = suggestion.postalCode + " " + suggestion.city,
            onDismiss = remember(addressSuggestion) {
                { addressSuggestion.value = null }
            },
            onSuggestionClick = {
                FormHelper.updateValueForKey(
                    key = entry.key,
                    value = FormValue(
                        postalCode = suggestion.postalCode,
                        city = suggestion.city
                    ),
                    form = form,
                    updateForm = updateForm
                )
                addressSuggestion.value = null
                focusManager.clearFocus()
            }
        )
    }
}
