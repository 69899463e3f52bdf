/*
 * A validator that accepts every query by never returning an error message.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

internal val NullSearchValidator = { _: String -> null }
