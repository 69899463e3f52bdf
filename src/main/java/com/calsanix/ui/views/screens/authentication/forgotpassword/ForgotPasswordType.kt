package com.calsanix.ui.views.screens.authentication.forgotpassword

/**
 * Where the forgot-password sheet was opened from: Login goes back to the login flow, Receipt
 * continues the checkout receipt flow.
 */
enum class ForgotPasswordType {
    /**
     * Carried in the screen's navigation arguments into its state.
     */
    Login,
    Receipt
}
