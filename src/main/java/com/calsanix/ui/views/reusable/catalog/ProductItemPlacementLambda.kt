/*
 * Adapts a Measurer to a placement lambda for product items: invoking it places the stored
 * measurables through performLayout, so measurement with the same Measurer has to come first.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

/**
 * Placement lambda for the constraint layout of the product item.
 */
class ProductItemPlacementLambda(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.performLayout(
            scope,
            measurables,
        )
    }
}
