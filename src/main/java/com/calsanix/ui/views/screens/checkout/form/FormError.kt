/*
 * One error on a form field, made of an optional label resource and a message. optionalError
 * returns null whenever the message is null, whatever the label is.
 */
package com.calsanix.ui.views.screens.checkout.form

import androidx.annotation.StringRes

data class FormError(
    @StringRes val label: Int?,
    val message: String?,
) {
    companion object {
        fun optionalError(
            label: Int?,
            message: String?,
        ): FormError? =
            when (message) {
                null -> null
                else -> FormError(label, message)
            }
    }
}
