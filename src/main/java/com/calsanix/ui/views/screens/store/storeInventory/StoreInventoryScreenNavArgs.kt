package com.calsanix.ui.views.screens.store.storeInventory

/**
 * The product and variant whose stock is shown per store.
 */
data class StoreInventoryScreenNavArgs(
    val productId: String,
    val variantSku: String
)
