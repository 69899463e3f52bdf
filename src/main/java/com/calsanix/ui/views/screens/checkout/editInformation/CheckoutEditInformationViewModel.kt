/*
 * Keeps the checkout edit form as a StateFlow, a newsletter flag, and a stream of scroll-target
 * events. Callers push form changes through setForm or updateForm. submitForm validates the
 * current form with a FormValidator built from the injected IValidator, stores the validated form
 * so its errors become visible, and returns whether it passed. On failure it emits the first error
 * field's key through events so the screen can scroll to it.
 */
package com.calsanix.ui.views.screens.checkout.editInformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.ui.views.screens.checkout.common.CheckoutValidationHelper
import com.calsanix.ui.views.screens.checkout.common.ScrollToValue
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.settings.IValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CheckoutEditInformationViewModel @Inject constructor(
    val validator: IValidator
) : ViewModel() {

    /**
     * Starts with no entries; submitting this form unchanged returns true, because the failure
     * branch needs at least one entry.
     */
    private val _form = MutableStateFlow(FormData(entries = emptyImmutableList()))
    val form: StateFlow<FormData> = _form

    private val _isNewsletterChecked = MutableStateFlow(false)
    val isNewsletterChecked: StateFlow<Boolean> = _isNewsletterChecked

    /**
     * No replay is configured, so an event emitted while nothing collects is not kept for later
     * collectors.
     */
    private val _events = MutableSharedFlow<ScrollToValue.Key>()
    val events: SharedFlow<ScrollToValue.Key> = _events.asSharedFlow()

    fun setForm(form: FormData) {
        _form.value = form
    }

    fun submitForm(): Boolean {
        val currentForm = form.value
        val formValidator = FormValidator(validator)
        val validatedForm = formValidator.validateAndReturnUpdatedForm(currentForm)

        // The validated form is stored before deciding the result, so error messages show even
        // when false is returned.
        _form.update { validatedForm }

        return if (validatedForm.entries.isNotEmpty() && validatedForm.entries.any {
                it.errors.isNotEmpty()
            }) {

            // If no first error is found, no event is sent, yet the method still returns false.
            CheckoutValidationHelper.getFirstErrorInForm(validatedForm)?.let {
                // emit suspends, so it runs in a coroutine; submitForm can return before the event
                // is delivered.
                viewModelScope.launch {
                    _events.emit(ScrollToValue.Key(it.name))
                }
            }
            false
        } else true
    }

    fun toggleNewsletter(isChecked: Boolean) {
        _isNewsletterChecked.value = isChecked
    }

    fun updateForm(form: FormData) {
        _form.update { form }
    }
}
