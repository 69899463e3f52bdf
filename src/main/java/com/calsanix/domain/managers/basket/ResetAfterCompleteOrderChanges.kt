package com.calsanix.domain.managers.basket

import com.calsanix.domain.model.checkout.BasketResponse

// Server changes are ignored here.
internal suspend fun BasketManager.resetAfterCompleteOrderChanges(changes: BasketResponse.ServerChanges) {
}
