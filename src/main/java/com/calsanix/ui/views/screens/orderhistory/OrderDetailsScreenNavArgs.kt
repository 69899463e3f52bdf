/*
 * Holds the order ID passed to the order details screen's navigation.
 */
package com.calsanix.ui.views.screens.orderhistory

data class OrderDetailsScreenNavArgs(
    val orderId: String,
)
