/*
 * Click handler for a row's trash icon that removes the bound line item only when the icon is not
 * hidden.
 */
package com.calsanix.ui.views.screens.basket

import com.calsanix.domain.model.checkout.LineItem

class TrashClickAction(private val hideTrashIcon: Boolean,
                       private val removeLineItem: (lineItem: LineItem) -> Unit,
                       private val lineItem: LineItem) : () -> Unit {
    override fun invoke() {
        // When the icon is hidden, a click does nothing.
        if(!hideTrashIcon) {
            removeLineItem(lineItem)
        }
    }
}
