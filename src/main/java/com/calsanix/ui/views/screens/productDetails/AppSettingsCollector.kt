package com.calsanix.ui.views.screens.productDetails

import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Collects application settings and updates the ViewModel state.
 *
 * @property appSettingsManager The manager providing app settings
 * @property viewModel The ProductDetailsViewModel to update
 */
internal class AppSettingsCollector(
    private val appSettingsManager: IAppSettingsManager,
    private val viewModel: ProductDetailsViewModel,
) {
    /**
     * Collects app settings state and updates the ViewModel accordingly.
     * Extracts third-party link and store inventory flag settings from app content.
     *
     * @return Unit when collection completes (runs indefinitely)
     */
    suspend fun collect() {
        // collectLatest cancels an unfinished block when a newer settings value arrives, so only
        // the latest settings reach the state.
        appSettingsManager.state.collectLatest { appSettings ->
            viewModel._viewState.update {
                // Missing app content or feature flags turn both options off rather than keeping
                // their previous values.
                it.copy(
                    allowedToShowThirdPartyLink = appSettings.appContent?.featureFlags?.showThirdPartyLinkOnPDP ?: false,
                    allowedToShowStoreInventory = appSettings.appContent?.featureFlags?.storeInventoryFlag ?: false
                )
            }
        }
    }
}
