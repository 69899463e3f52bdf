package com.calsanix.core.extensions

import com.calsanix.core.Constants
import com.adyen.checkout.core.api.Environment as AdyenEnvironment

/**
 * The icon URL Adyen publishes for a payment method type (e.g. "visa"), from the Adyen
 * environment the app is set up for.
 */
fun String.adyenPaymentTypeIconUrl(): String {
    // Every environment other than TEST, including each live region, uses the live host.
    val host = if (Constants.Payment.Adyen.environment == AdyenEnvironment.TEST) "checkoutshopper-test.adyen.com" else "checkoutshopper-live.adyen.com"
    return "https://$host/checkoutshopper/images/logos/medium/$this.png"
}
