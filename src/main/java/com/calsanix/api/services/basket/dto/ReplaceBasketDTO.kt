/*
 * Maps the replace reply's single BasketId JSON key onto basketId.
 */
package com.calsanix.api.services.basket.dto

import com.squareup.moshi.Json

data class ReplaceBasketDTO(
    @Json(name = "BasketId") val basketId: String
)
