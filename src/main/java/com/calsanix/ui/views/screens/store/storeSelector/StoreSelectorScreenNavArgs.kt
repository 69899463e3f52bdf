/*
 * Holds the store id passed when navigating to the store selector.
 */
package com.calsanix.ui.views.screens.store.storeSelector

data class StoreSelectorScreenNavArgs(
    val selectedStoreId: String,
)
