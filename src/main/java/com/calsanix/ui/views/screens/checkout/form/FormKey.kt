/*
 * Identifies each checkout form field and maps it to the string resource used as its label.
 */
package com.calsanix.ui.views.screens.checkout.form

import com.calsanix.R

enum class FormKey {
    FirstName,
    LastName,
    Email,
    Phone,
    Address,
    PostalCodeAndCity,
    Country,
    Company,
    ;

    /**
     * The optional and required labels differ only for Company: it uses field_company when
     * optional and checkout_field_company when required. Every other key uses the same label in
     * both cases.
     */
    fun stringRes(isOptional: Boolean): Int = if (isOptional) optionalStringRes() else requiredStringRes()

    private fun requiredStringRes(): Int =
        when (this) {
            FirstName -> R.string.field_first_name
            LastName -> R.string.field_last_name
            Email -> R.string.field_email
            Phone -> R.string.field_phone
            Address -> R.string.field_address
            PostalCodeAndCity -> R.string.checkout_field_postal_code_and_city
            Country -> R.string.field_country
            Company -> R.string.checkout_field_company
        }

    private fun optionalStringRes(): Int =
        when (this) {
            Company -> R.string.field_company
            else -> requiredStringRes()
        }
}
