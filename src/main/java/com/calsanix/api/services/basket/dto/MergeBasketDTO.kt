/*
 * Maps the merge reply's single BasketId JSON key onto basketId.
 */
package com.calsanix.api.services.basket.dto

import com.squareup.moshi.Json

data class MergeBasketDTO(
    @Json(name = "BasketId") val basketId: String
)
