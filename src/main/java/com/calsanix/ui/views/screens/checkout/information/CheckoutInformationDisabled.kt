/*
 * Declares a parameterless composable whose body is empty, so it draws nothing.
 */
package com.calsanix.ui.views.screens.checkout.information

import androidx.compose.runtime.Composable

@Composable
fun CheckoutInformationDisabled() {
}
