/*
 * Picks the Normal or Compact layout of the add-to-basket view.
 */
package com.calsanix.ui.views.screens.productDetails.addToBasket

enum class AddToBasketViewSize {
    Compact,
    Normal
}
