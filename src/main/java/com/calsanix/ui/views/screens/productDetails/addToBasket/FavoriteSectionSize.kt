/*
 * Two size options, Compact or Normal, for a favorite section.
 */
package com.calsanix.ui.views.screens.productDetails.addToBasket

enum class FavoriteSectionSize {
    Compact,
    Normal
}
