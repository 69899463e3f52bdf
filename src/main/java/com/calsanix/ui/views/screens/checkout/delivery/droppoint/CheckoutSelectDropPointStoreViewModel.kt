/*
 * Holds the drop-point store screen's market, read once from settings when the view model is
 * built, and a delivery state that stays null until setDeliveryState is called. Postal codes are
 * checked against that market's country code, so a code is judged by the market's rules rather
 * than by any rules the user picks.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.lifecycle.ViewModel
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState
import com.calsanix.ui.views.screens.settings.IPostalCodeValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class CheckoutSelectDropPointStoreViewModel @Inject constructor(
    settings: ISettings,
    private val postalCodeValidator: IPostalCodeValidator
) : ViewModel() {

    val market: Market = settings.market

    /**
     * Starts as null, so collectors must handle the time before a state has been set; only this
     * class can write it.
     */
    private val _deliveryState: MutableStateFlow<CheckoutDeliveryState?> =
        MutableStateFlow(null)
    val deliveryState: StateFlow<CheckoutDeliveryState?> = _deliveryState

    fun setDeliveryState(deliveryState: CheckoutDeliveryState) {
        _deliveryState.value = deliveryState
    }

    fun validatePostalCode(postalCode: String): Boolean {
        return postalCodeValidator.validatePostalCode(postalCode, market.countryCode)
    }
}
