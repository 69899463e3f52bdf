/*
 * Screen state: the target email, flow type, and whether a send is running.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

data class ForgotPasswordState(
    val sendInProgress: Boolean = false,
    val email: String,
    val type: ForgotPasswordType
)
