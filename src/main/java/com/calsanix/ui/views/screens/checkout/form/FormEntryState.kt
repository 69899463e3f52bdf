/*
 * Display modes of a form entry; entries default to Editable.
 */
package com.calsanix.ui.views.screens.checkout.form

enum class FormEntryState {
    Editable,
    Label,
    Disabled,
}
