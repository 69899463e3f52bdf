/*
 * Maps the basket endpoints' JSON reply, whose keys are PascalCase, onto Kotlin properties through
 * Moshi @Json names; only basket may be null, while the product and SKU lists are non-null.
 */
package com.calsanix.api.services.basket.dto

import com.calsanix.api.services.reusableDto.RemoteBasketDTO
import com.calsanix.api.services.reusableDto.product.OldProductDTO
import com.squareup.moshi.Json

data class BasketResponseDTO(
    @Json(name = "Basket") val basket: RemoteBasketDTO?,
    @Json(name = "Products") val products: List<OldProductDTO>,
    @Json(name = "ModifiedByServer") val modifiedByServer: Boolean,
    @Json(name = "RemovedSkus") val removedSkus: List<String>,
    @Json(name = "ChangedSkus") val changedSkus: List<String>
)
