/*
 * Declares the app's settings store: identifiers, authentication, markets, counters and flags,
 * each read and written as a property. It also offers a state flow for observing some of these
 * values and a logout that resets user data.
 */
package com.calsanix.domain.model.settings

import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.user.Market
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDateTime

interface ISettings {
    var authentication: PersistedAuthentication?

    var basketId: String

    var anonymousId: String

    var currentDataVersion: Int

    var installationId: String

    var salesForceId: String?

    var forceUpdate: IForceUpdate

    var lastStoreInventorySearchTerm: String

    var market: Market

    val settingFlow: StateFlow<SettingsState>

    var playVideosAutomatically: Boolean

    var showAppInfo: Boolean

    var showDeveloperMenu: Boolean

    var temporarySelectedMarket: Market

    var userAcceptedPush: Boolean

    var userConsumedNews: LocalDateTime?

    var userOpenedStoreInventoryCount: Int

    var userPushRequestCount: Int

    var userSessionsCount: Int

    var isMarketConfigured: Boolean

    fun logOut()
}
