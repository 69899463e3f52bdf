/*
 * Checks which DeepLinkState DeepLinkViewModel reaches for a link's locale, identifier, variant
 * and share fields. Each case goes through open, which builds a fresh view model on the shared
 * Settings, hands it one link and reads the state. Tests set Settings.authentication first, since
 * the expected state depends on it.
 */
package com.calsanix.ui.views.screens.deeplink

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.calsanix.core.deeplink.DeepLinkIdentifier
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkViewModelTest {
    private val settings = Settings(ApplicationProvider.getApplicationContext())

    private fun open(locale: String, identifier: String?, variant: String?, shareType: String? = null, shareId: String? = null): DeepLinkState? {
        val viewModel = DeepLinkViewModel(SavedStateHandle(), settings)
        viewModel.handleDeepLink(locale, identifier, variant, shareType, shareId)
        // Runs the work the view model posted to the main looper, so the state read next is this
        // link's.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.deepLinkState.value
    }

    @Test
    fun webAndShareLinksOfTheMarketOpenWhatTheyName() {
        settings.authentication = PersistedAuthentication.Anonymous("guest-1")
        // Using the current market's culture makes these links count as that market's own.
        val culture = settings.market.culture

        // "sofa-123" with variant "456" gives Product("123", "456"), "guides-77" gives
        // Content(77), and a "variant" share of "456" gives Variant("456").
        assertEquals(DeepLinkState.ShowDeepLink(DeepLinkIdentifier.Product("123", "456")), open(culture, "sofa-123", "456"))
        assertEquals(DeepLinkState.ShowDeepLink(DeepLinkIdentifier.Content(77)), open(culture, "guides-77", null))
        assertEquals(DeepLinkState.ShowDeepLink(DeepLinkIdentifier.Variant("456")), open(culture, null, null, "variant", "456"))
    }

    @Test
    fun signedOutUsersAndOtherMarketsDoNotOpenTheLink() {
        settings.authentication = null
        // With no stored authentication the link leads to the welcome screen.
        assertEquals(DeepLinkState.ShowWelcomeScreen, open(settings.market.culture, "sofa-123", "456"))

        settings.authentication = PersistedAuthentication.Anonymous("guest-1")
        // A locale outside the market, or an identifier with no numeric part, leads to the front
        // page.
        assertEquals(DeepLinkState.ShowFrontPage, open("xx-XX", "sofa-123", "456"))
        assertEquals(DeepLinkState.ShowFrontPage, open(settings.market.culture, "not-a-number", null))
    }
}
