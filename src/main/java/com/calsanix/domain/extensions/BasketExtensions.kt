/*
 * Converts a domain basket into the Relewise tracking basket. Each line item's id becomes the
 * product and its sku becomes the variant, its quantity and line total are kept, and the basket
 * total is carried over.
 */
package com.calsanix.domain.extensions

import com.calsanix.api.services.relewise.RelewiseBasket
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseLineItem
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProduct
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseVariant
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.RemoteBasket

/**
 * The basket as recommendation tracking sends it: one line per product variant with its total.
 */
fun Basket.toRelewiseBasket(basketId: String): RelewiseBasket = RelewiseBasket(
    basketId = basketId,
    totalContentCost = totalContentCost,
    lineItems = lineItems.map { lineItem ->
        RelewiseLineItem(
            product = RelewiseProduct(lineItem.id),
            variant = RelewiseVariant(lineItem.sku),
            quantity = lineItem.quantity,
            lineTotal = lineItem.totalContentCost,
        )
    },
)

/**
 * A remote basket already carries its server id, which becomes the tracking basket id.
 */
fun RemoteBasket.toRelewiseBasket(): RelewiseBasket = basket.toRelewiseBasket(id)
