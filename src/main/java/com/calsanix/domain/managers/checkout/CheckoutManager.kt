package com.calsanix.domain.managers.checkout

class CheckoutManager : ICheckoutManager {
    /**
     * A plain mutable flag starting false, with no synchronization.
     */
    override var isCheckoutInProgress: Boolean = false
}
