/*
 * Turns a basket change event into one basket-change tracking call for each local line-item
 * change. Each changed SKU is resolved to a line item, paired with its state before the change,
 * and sent to MParticleTracking.basketChange.
 */
package com.calsanix.domain.tracking.mparticle

import com.calsanix.domain.managers.basket.IBasketManager

internal class BasketChangeHandler(
    private val tracking: MParticleTracking,
) {
    suspend operator fun invoke(basketChange: IBasketManager.BasketChangeEvent?) {
        basketChange ?: return
        // Each SKU is looked up first in the current basket. If it is missing there, the entry
        // from the pre-change basket is used with quantity 0, so a removed item is still reported.
        // A SKU found in neither basket is skipped.
        basketChange.changes.localChanges.forEach { lineItemChange ->
            val lineItem = basketChange.basket.lineItems.find { it.sku == lineItemChange.variantSku }
                ?: basketChange.basketBeforeChange?.lineItems?.find { it.sku == lineItemChange.variantSku }?.copy(quantity = 0)
                ?: return@forEach
            val trackingInfo = basketChange.changes.actionTrackingInformation
            // The event's adding flag applies to every line-item change in the batch.
            val isAdded = basketChange.isAdding
            // oldItem is null when there is no pre-change basket or the SKU was not in it.
            val oldItem = basketChange.basketBeforeChange?.lineItems?.firstOrNull { it.sku == lineItem.sku }
            tracking.basketChange(
                lineItem = lineItem,
                actionTrackingInformation = trackingInfo,
                isAdded = isAdded,
                oldItem = oldItem,
            )
        }
    }
}
