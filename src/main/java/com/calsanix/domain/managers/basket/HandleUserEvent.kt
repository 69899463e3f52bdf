/*
 * Reacts to user events for the basket. Login synchronizes, with replaceBasket set only when an
 * account user logs in while the local basket has line items. Logout clears the basket, and other
 * events are ignored.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.user.User

internal suspend fun BasketManager.handleUserEvent(
    event: IUserManager.UserEvent,
    showServerChangesNotification: suspend (BasketResponse.ServerChanges) -> Unit
) {
    when (event) {
        is IUserManager.UserEvent.Login -> synchronize(
            replaceBasket = event.user is User.Account && basket.value.lineItems.isNotEmpty(),
            showServerChangesNotification
        )

        is IUserManager.UserEvent.Logout -> clearBasket()

        else -> {}
    }
}
