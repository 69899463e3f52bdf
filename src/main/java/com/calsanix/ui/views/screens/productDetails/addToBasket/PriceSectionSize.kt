/*
 * Two size options, Compact or Normal, for a price section.
 */
package com.calsanix.ui.views.screens.productDetails.addToBasket

enum class PriceSectionSize {
    Compact,
    Normal
}
