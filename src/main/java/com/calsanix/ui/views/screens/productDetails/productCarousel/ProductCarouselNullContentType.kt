/*
 * Content-type function that returns null for every input, whatever it is.
 */
package com.calsanix.ui.views.screens.productDetails.productCarousel

object ProductCarouselNullContentType : (Any?) -> Nothing? {
    override fun invoke(it: Any?) = null
}
