/*
 * Holds the payment section's box state and its terms and marketing checkbox values.
 */
package com.calsanix.ui.views.screens.checkout.common

data class CheckoutPaymentState(
	val state: CheckoutBoxState = CheckoutBoxState.Disabled,
	val initialAcceptedTerms: Boolean = true,
	val acceptedTerms: Boolean = false,
	val acceptedMarketingPermission: Boolean = true,
	val isMarketingPermissionsCheckboxEnabled: Boolean = false,
)
