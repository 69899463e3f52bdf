package com.calsanix.ui.views.screens.basket

/**
 * Returns a reference to the notification function rather than calling it.
 */
private fun BasketViewModel.removeLineItemServerChangeHandler() = this::showServerChangeNotification
