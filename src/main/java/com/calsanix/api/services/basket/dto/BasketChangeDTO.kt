/*
 * One basket line change: NoneOrAdjusted carries a quantity, Removed only the SKU.
 */
package com.calsanix.api.services.basket.dto

sealed class BasketChangeDTO {
    data class NoneOrAdjusted(
        val variantSku: String,
        val quantity: Int
    ) : BasketChangeDTO()

    data class Removed(
        val variantSku: String
    ) : BasketChangeDTO()
}
