package com.calsanix.domain.managers.basket

import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.settings.SettingsState

// The emitted state only triggers the check; authentication is read from the manager's settings.
internal suspend fun BasketManager.syncBasketIfAnonymous(
    state: SettingsState,
    showServerChangesNotification: suspend (BasketResponse.ServerChanges) -> Unit,
) {
    // Both an anonymous authentication and no stored authentication at all count as anonymous, so
    // either one triggers a basket sync.
    val authentication = settings.authentication
    if (authentication is PersistedAuthentication.Anonymous || authentication == null) {
        syncBasket(showServerChangesNotification)
    }
}
