/*
 * Supplies the view model's showServerChangeNotification as a bound function reference, without
 * calling it.
 */
package com.calsanix.ui.views.screens.basket

internal fun BasketViewModel.removeLineItemServerChangeHandler() = this::showServerChangeNotification
