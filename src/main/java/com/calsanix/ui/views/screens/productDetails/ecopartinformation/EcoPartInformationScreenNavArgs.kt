/*
 * Navigation arguments carrying the product id and variant SKU.
 */
package com.calsanix.ui.views.screens.productDetails.ecopartinformation

data class EcoPartInformationScreenNavArgs(
    val productId: String,
    val variantSku: String
)
