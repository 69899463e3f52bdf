/*
 * Builds the user-facing message summarizing what the server removed or changed in the basket.
 */
package com.calsanix.extensions.domain

import android.content.Context
import com.calsanix.R
import com.calsanix.domain.model.checkout.BasketResponse

fun BasketResponse.ServerChanges.buildNotificationMessage(context: Context): String {
    val removedItems = removed.size
    val changedItems = changed.size
    // Both lists being empty also falls to the last branch, whose plural is counted by removed
    // items only, so 2 removed and 3 changed uses quantity 2.
    return when {
        removedItems > 0 && changedItems == 0 -> context.resources.getQuantityString(
            R.plurals.some_products_changed,
            removedItems,
            removedItems,
        )
        removedItems == 0 && changedItems > 0 -> context.getString(
            R.string.some_quantities_changed
        )
        else -> context.resources.getQuantityString(
            R.plurals.some_products_and_quantities_changed,
            removedItems,
            removedItems,
        )
    }
}
