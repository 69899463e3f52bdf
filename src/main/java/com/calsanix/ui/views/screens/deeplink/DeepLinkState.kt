/*
 * Sealed set of outcomes a deep link can resolve to: a parsed link, front page, web URI or welcome
 * screen, each instance carrying a random UUID string.
 */
package com.calsanix.ui.views.screens.deeplink

import com.calsanix.core.deeplink.DeepLinkIdentifier
import java.util.UUID

sealed class DeepLinkState(
    private val id: String = UUID.randomUUID().toString(),
) {
    data class ShowDeepLink(
        val deepLink: DeepLinkIdentifier,
    ) : DeepLinkState()

    data object ShowFrontPage : DeepLinkState()
    data class ShowWeb(val uri: String) : DeepLinkState()
    data object ShowWelcomeScreen : DeepLinkState()
}
