/*
 * Forwards the four nullable text fields to ProductAdditionalInfoDTO by name, then adds two
 * required PriceDTO amounts, each with its own optional label string.
 */
package com.calsanix.api.services.product.response

class EcoChargeDTO(
    supplementaryTitle: String?,
    text: String?,
    title: String?,
    label: String?,
    val ecoChargeSharePrice: PriceDTO,
    val totalPrice: PriceDTO,
    val ecoChargeShareLabel: String?,
    val totalPriceLabel: String?,
) : ProductAdditionalInfoDTO(
    label = label,
    supplementaryTitle = supplementaryTitle,
    text = text,
    title = title,
)
