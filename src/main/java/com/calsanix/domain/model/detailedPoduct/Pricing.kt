/*
 * Models a product's prices and VAT rate by converting each field of the API pricing DTO into a
 * domain value type.
 */
package com.calsanix.domain.model.detailedPoduct

import com.calsanix.api.services.product.response.PricingDTO

data class Pricing(
    val unit: Price,
    val comparison: Price?,
    val ecoCharge: Price?,
    val vat: Percentage,
) {
    /**
     * Null comparison and eco-charge values in the DTO stay null.
     */
    constructor(dto: PricingDTO) : this(
        Price(dto.unit),
        dto.comparison?.let { Price(it) },
        dto.ecoCharge?.let { Price(it) },
        Percentage(dto.vat)
    )

    companion object {
        val mock = Pricing(Price.mock, Price.mock, Price.mock, Percentage.mock)
    }
}
