/*
 * Content-type function that returns null for every argument it receives.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

internal object LocationSearchNoContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
