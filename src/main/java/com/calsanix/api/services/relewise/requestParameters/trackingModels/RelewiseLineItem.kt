/*
 * Pairs one product and variant with a quantity and its line total.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

data class RelewiseLineItem(
    val product: RelewiseProduct,
    val variant: RelewiseVariant,
    val quantity: Int,
    val lineTotal: Double
)
