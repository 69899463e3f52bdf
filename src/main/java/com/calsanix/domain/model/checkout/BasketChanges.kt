/*
 * Bundles server-side and local basket changes with optional tracking information for one basket
 * update.
 */
package com.calsanix.domain.model.checkout

import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class BasketChanges(
    val serverChanges: BasketResponse.ServerChanges?,
    val localChanges: ImmutableList<LineItemChange>,
    val actionTrackingInformation: ActionTrackingInformation?
) {
    companion object {
        /**
         * Server changes are built only when the response is flagged as modified by the server;
         * otherwise they are null, even if the removed or changed SKU lists hold entries.
         */
        operator fun invoke(dto: BasketResponseDTO, localChanges: ImmutableList<LineItemChange>, actionTrackingInformation: ActionTrackingInformation?): BasketChanges = BasketChanges(
            if(dto.modifiedByServer)
                BasketResponse.ServerChanges(dto.removedSkus.toImmutableList(), dto.changedSkus.toImmutableList())
            else null,
            localChanges,
            actionTrackingInformation
        )
    }
}
