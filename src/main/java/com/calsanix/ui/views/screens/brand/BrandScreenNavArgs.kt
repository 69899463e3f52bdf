/*
 * Navigation arguments for the brand screen, holding only the brand id.
 */
package com.calsanix.ui.views.screens.brand

data class BrandScreenNavArgs(
    val brandId: String,
)
