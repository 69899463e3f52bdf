package com.calsanix.ui.views.screens.productDetails

/**
 * Both values travel as optional query parameters, so either may be absent (null).
 */
data class ProductDetailsScreenNavArgs(
    val productId: String?,
    val variantSku: String?
)
