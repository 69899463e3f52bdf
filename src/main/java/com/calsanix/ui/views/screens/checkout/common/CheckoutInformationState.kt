/*
 * Holds the information box's state, its form and the newsletter choice. The defaults are
 * Disabled, an empty form and false.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.ui.views.screens.checkout.form.FormData

data class CheckoutInformationState(
  val state: CheckoutBoxState = CheckoutBoxState.Disabled,
  val form: FormData = FormData(emptyImmutableList()),
  val subscribeToNewsletter: Boolean = false,
) {
  companion object {
    /**
     * Private preview instances that share FormData.mock2 and differ only in box state.
     */
    private val mockEditable = CheckoutInformationState(
      state = CheckoutBoxState.Editable,
      form = FormData.mock2,
    )
    private val mockFilled = CheckoutInformationState(
      state = CheckoutBoxState.Filled,
      form = FormData.mock2,
    )
    private val mockDisabled = CheckoutInformationState(
      state = CheckoutBoxState.Disabled,
      form = FormData.mock2,
    )
  }
}
