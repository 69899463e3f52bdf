/*
 * Immutable state holding one flag, isChangingPassword, false by default.
 */
package com.calsanix.ui.views.screens.settings

data class ViewState(val isChangingPassword: Boolean = false)
