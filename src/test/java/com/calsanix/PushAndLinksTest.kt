package com.calsanix

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import com.calsanix.testing.AppUiTest
import com.mparticle.MParticle
import com.mparticle.SdkListener
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowSystemProperties

/**
 * Opening a push and a shop link, the developer tools of a non-production build, and the tracking that a screen view
 * and an add-to-basket send.
 */
class PushAndLinksTest : AppUiTest() {

    /** Hands [intent] to the running MainActivity as Android does to a singleTask activity: paused, new intent, resumed. */
    private fun open(intent: Intent) {
        // The activity is taken down to STARTED first, so the new intent reaches it while paused,
        // as a singleTask relaunch does; it is resumed only after it has the intent.
        val scenario = compose.activityRule.scenario
        scenario.moveToState(Lifecycle.State.STARTED)
        // Instrumentation calls into the activity must run on the main thread. compose.activity is
        // the same activity the scenario moves.
        compose.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(compose.activity, intent) }
        scenario.moveToState(Lifecycle.State.RESUMED)
        // Lets the navigation the intent starts settle before the caller looks for its texts.
        compose.waitForIdle()
    }

    @Test
    fun openingAPushShowsTheOrderItNames() {
        logIn()
        // a tapped notification launches the app with the message's URL as the intent's data
        open(Intent(app, compose.activity.javaClass).setData(Uri.parse("screen_id=order-details&screen_data=100001")))
        waitFor(app.getString(R.string.orderHistory_subtotal))
        show("push-order-details")
    }

    @Test
    fun aProductLinkOpensTheProductPage() {
        logIn()
        // The link's path starts with the market's culture, so it matches whichever market logIn
        // left the app in.
        val culture = app.settings.market.culture
        open(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example.test/$culture/kitchen/stoneware-mug-10001?variant=10001-001")))
        waitFor(app.getString(R.string.addToBasketBook))
        // and stays there: three seconds on, the product page is still what shows
        val later = SystemClock.uptimeMillis() + 3_000
        waitUntil { SystemClock.uptimeMillis() >= later }
        // The product page shows the basket button's label upper-cased.
        assertTrue(show("deep-link-product").containsAll(listOf("Stoneware mug", app.getString(R.string.addToBasketBook).uppercase())))
    }

    @Test
    fun theDeveloperMenuOpensItsScreens() {
        enterAsGuest()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.settings_screen_title))
        // the row's switch takes the tap, not its title
        waitFor("Vis udvikler menu")
        // These are the bounds of the first node with the title's text. The switch is then picked
        // as the toggleable node whose vertical centre falls between their top and bottom.
        val title = compose.onAllNodes(hasText("Vis udvikler menu"), useUnmergedTree = true)[0].fetchSemanticsNode().boundsInRoot
        // Matching by position picks this row's switch rather than another toggleable on the
        // settings screen.
        tap(isToggleable() and SemanticsMatcher("beside the title") { it.boundsInRoot.center.y in title.top..title.bottom })
        // the panel's handle is an icon without a description
        val handle = SemanticsMatcher("developer panel handle") { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
        tap(handle)
        tap(app.getString(R.string.ui_kit))
        waitFor("H1 Serendipity")
        show("developer-ui-kit")
        // Opening an entry closes the panel, so the handle is tapped again before each entry.
        tap(handle)
        tap(app.getString(R.string.contentBlocks))
        waitFor("productRecommendationsBlock")
        show("developer-content-blocks")
        tap(handle)
        tap(app.getString(R.string.info))
        waitFor("Feature Flags")
        show("developer-environment")
        // the content-id dialog's field takes digits only; the id typed opens its content page
        tap(handle)
        tap(app.getString(R.string.navigateToContentId))
        type(hasSetTextAction(), "6004")
        // The extra "x" must be refused; the wait below finds the field still reading "6004".
        type(hasSetTextAction(), "x")
        waitFor(hasSetTextAction() and hasText("6004"))
        tap(app.getString(R.string.accept))
        waitFor("Small balcony, big summer")
        show("developer-content-by-id")
    }

    @Test
    fun aScreenViewAndAnAddToBasketAreTracked() {
        val earlier = standInLog().length
        // the SDK's own report of its API calls; it holds its listeners weakly, so the waits below use this one
        val mParticle = object : SdkListener() {
            val calls = mutableListOf<String>()
            override fun onApiCalled(apiName: String, objects: List<Any>, isExternal: Boolean) {
                // The SDK may report from its own threads, so calls is read and written only under
                // its own lock.
                synchronized(calls) { calls += apiName + objects }
            }
            // An entry is the API name followed by its arguments' list text. A match needs both
            // the name prefix and a fragment of those arguments.
            fun called(api: String, what: String) = synchronized(calls) { calls.any { it.startsWith("MParticle.$api") && what in it } }
        }
        // as `setprop debug.mparticle.listener <package>` does on a device: the SDK reports to listeners of this app
        ShadowSystemProperties.override("debug.mparticle.listener", app.packageName)
        MParticle.addListener(app, mParticle)
        enterAsGuest()
        addTheMugToTheBasket()
        // Both events are checked in one condition, because either may arrive first.
        waitUntil { mParticle.called("logScreen", "screentype=productDetails") && mParticle.called("logEvent", "\"an\":\"add_to_cart\"") }
        // Relewise hears of the same two through the stand-in
        waitUntil { standInLog().substring(earlier).let { "/v1/TrackProductViewRequest" in it && "/v1/TrackCartRequest" in it } }
    }
}
