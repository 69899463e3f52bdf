/*
 * Navigation arguments for the market list screen, copied into its state.
 */
package com.calsanix.ui.views.screens.authentication.market

data class SelectMarketListScreenNavArgs(
    val showDescription: Boolean,
    val temporarySelectedMarket: Boolean,
    val origin: SelectMarketListOrigin,
)
