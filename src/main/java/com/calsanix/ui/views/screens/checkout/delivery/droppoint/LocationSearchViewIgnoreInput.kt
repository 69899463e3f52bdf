/*
 * Function that accepts any string and returns null every time.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

private object LocationSearchViewIgnoreInput : (String) -> Nothing? {
    override fun invoke(it: String): Nothing? = null
}
