/*
 * Maps a basket response DTO into domain form: converted products, an optional remote basket and
 * the server's removed and changed SKUs.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.domain.model.product.OldProduct
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class BasketResponse(
    val representation: RemoteBasket?,
    val products: ImmutableList<OldProduct>,
    val changes: ServerChanges?
) {
    companion object {
        operator fun invoke(
            dto: BasketResponseDTO,
            phoneNumberUtil: PhoneNumberUtil
        ): BasketResponse {
            // Products are converted once, and the same list feeds both the remote basket and the
            // products field.
            val products = dto.products.map { OldProduct(it) }.toImmutableList()
            return BasketResponse(
                dto.basket?.let { RemoteBasket(it, products, phoneNumberUtil) },
                products,
                if(dto.modifiedByServer)
                    ServerChanges(dto.removedSkus.toImmutableList(), dto.changedSkus.toImmutableList())
                else null
            )
        }
    }

    /**
     * SKUs the server reported as removed or changed.
     */
    data class ServerChanges(
        val removed: ImmutableList<String>,
        val changed: ImmutableList<String>
    )
}
