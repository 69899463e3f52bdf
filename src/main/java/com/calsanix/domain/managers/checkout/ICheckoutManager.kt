/*
 * Exposes a readable and writable checkout-in-progress flag.
 */
package com.calsanix.domain.managers.checkout

interface ICheckoutManager {
    var isCheckoutInProgress: Boolean
}
