/*
 * Turns incoming deep-link arguments into a DeepLinkState published through a StateFlow for the UI
 * to observe. handleDeepLink launches a coroutine that checks the link locale against the market
 * settings, then tries a web identifier, then a share pair, and otherwise falls back to the
 * unsupported path. Parsed links lead to the welcome screen when no authentication is stored, or
 * to the link itself otherwise. Once the UI has acted on a state, resetDeepLinkState returns the
 * flow to null.
 */
package com.calsanix.ui.views.screens.deeplink

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.deeplink.DeepLinkIdentifier
import com.calsanix.core.deeplink.DeepLinkParser
import com.calsanix.core.log.Logger
import com.calsanix.domain.model.settings.ISettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DeepLinkViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    internal val settings: ISettings,
) : ViewModel() {
    /**
     * Null means nothing is pending; because a StateFlow ignores a value equal to its current one,
     * an equal state emitted again is dropped unless the flow has been reset first.
     */
    private val _deepLinkState: MutableStateFlow<DeepLinkState?> = MutableStateFlow(null)
    val deepLinkState: StateFlow<DeepLinkState?> = _deepLinkState

    private suspend fun handleNotSupportedDeepLink(locale: String) {
        // Deep link intent stored by the navigation library
        val intent = savedStateHandle.get<Intent>("android-support-nav:controller:deepLinkIntent")
        val data = intent?.data
        Logger.log(
            "UnhandledDeepLink: uriLocale=$locale marketCulture=${settings.market.culture} " +
                "marketLanguage=${settings.market.locale.language} x=$data",
            tag = "Deeplink",
        )
        // The raw URI from the navigation intent is handed on as web content; when there is no
        // intent or no URI, the front page is shown instead.
        if (data != null)
            _deepLinkState.emit(DeepLinkState.ShowWeb(data.toString()))
        else
            _deepLinkState.emit(DeepLinkState.ShowFrontPage)

        // Clears the URI on the stored intent after it has been used; with no stored intent this
        // does nothing.
        intent?.data = null
    }

    private suspend fun handleSupportedDeepLink(deepLink: DeepLinkIdentifier) {
        val isAuthenticated = settings.authentication != null
        when (deepLink) {
            is DeepLinkIdentifier.Product -> {
                Logger.log(
                    "handleSupportedDeepLink: Authenticated=$isAuthenticated, Product Id=${deepLink.productId}, variant=${deepLink.variant}",
                    tag = "Deeplink",
                )
            }

            is DeepLinkIdentifier.Variant -> {
                Logger.log(
                    "handleSupportedDeepLink: Authenticated=$isAuthenticated, Variant ${deepLink.variant}",
                    tag = "Deeplink",
                )
            }

            is DeepLinkIdentifier.Content -> {
                Logger.log(
                    "handleSupportedDeepLink: Authenticated=$isAuthenticated, Content Id=${deepLink.contentId}",
                    tag = "Deeplink",
                )
            }
        }

        // Authentication is checked again here rather than reusing isAuthenticated, so the emitted
        // state reflects the setting at this point.
        if (settings.authentication == null)
            _deepLinkState.emit(DeepLinkState.ShowWelcomeScreen)
        else
            _deepLinkState.emit(DeepLinkState.ShowDeepLink(deepLink))
    }

    fun handleDeepLink(
        locale: String,
        deepLinkIdentifier: String?,
        variant: String?,
        shareType: String?,
        shareId: String?,
    ) {
        this.viewModelScope.launch {
            // The locale passes if it matches either the market culture or its language, so with
            // culture "en-GB" and language "en" both "en-GB" and "en" are accepted; any other
            // value skips parsing entirely.
            if (locale != settings.market.culture && locale != settings.market.locale.language) {
                handleNotSupportedDeepLink(locale)
                return@launch
            }

            // A web identifier is tried first; if the parser returns null, control falls through
            // to the share check.
            if (deepLinkIdentifier != null) {
                val identifier = DeepLinkParser.handleWebLink(identifier = deepLinkIdentifier, variant = variant)

                if (identifier != null) {
                    Logger.log("handleWebLink: Identifier=$deepLinkIdentifier, variant=$variant", tag = "Deeplink")
                    handleSupportedDeepLink(identifier)
                    return@launch
                }
            }

            // A share link needs both fields, and a null from the parser falls through as well.
            if (shareType != null && shareId != null) {
                val identifier = DeepLinkParser.handleShareLink(shareType = shareType, shareId = shareId)

                if (identifier != null) {
                    Logger.log("handleShareLink: ShareType=$shareType, shareId=$shareId", tag = "Deeplink")
                    handleSupportedDeepLink(identifier)
                    return@launch
                }
            }

            // Reached when neither path produced an identifier.
            handleNotSupportedDeepLink(locale)
        }
    }

    fun resetDeepLinkState() {
        _deepLinkState.value = null
    }
}
