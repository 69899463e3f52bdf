/*
 * Navigation arguments giving the forgot-password flow type and target email.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

data class ForgotPasswordScreenNavArgs(
    val type: ForgotPasswordType,
    val email: String,
)
