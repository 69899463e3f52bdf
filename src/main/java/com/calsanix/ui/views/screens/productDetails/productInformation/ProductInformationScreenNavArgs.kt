/*
 * Holds three non-null strings, product id, variant sku and section title, compared by value.
 */
package com.calsanix.ui.views.screens.productDetails.productInformation

data class ProductInformationScreenNavArgs(
    val productId: String,
    val variantSku: String,
    val sectionTitle: String
)
