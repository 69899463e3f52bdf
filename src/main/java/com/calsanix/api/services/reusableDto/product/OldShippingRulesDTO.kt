/*
 * Carries one integer that Moshi reads from the JSON key PriceClass.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldShippingRulesDTO(
    @Json(name = "PriceClass") val priceClass: Int,
)
