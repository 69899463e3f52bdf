/*
 * Selects which image set the slideshow cycles through: welcome or guest.
 */
package com.calsanix.ui.views.screens.welcome

enum class SlideshowType {
    Welcome,
    Guest
}
