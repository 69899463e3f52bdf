/*
 * Keeps one shared checkout-in-progress flag in an injected singleton, starting false.
 */
package com.calsanix.domain.managers.checkout

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CheckoutManager @Inject constructor() : ICheckoutManager {
    override var isCheckoutInProgress: Boolean = false
}
