package com.calsanix

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.testing.AppUiTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Taps on links in content (front page, news, a product's brand), the notification bar and the market choice during
 * onboarding, through the UI from the app's start.
 */
class ContentLinksTest : AppUiTest() {
    @Test
    fun aGuestOpensAThemeFromTheFrontPage() {
        enterAsGuest()
        val teaser = hasContentDescription("Candlelight evenings", substring = true, ignoreCase = true) and hasClickAction()
        swipeTo(teaser)
        click(teaser)
        waitFor("Light it up")
        show("theme-page")
    }

    @Test
    fun aGuestOpensAContentPageFromTheNews() {
        enterAsGuest()
        tap(app.getString(R.string.news_screen_title))
        // the teaser offers itself as one element whose click is its button's (the button's own node is cleared)
        val teaser = hasContentDescription("New in: spring ceramics", ignoreCase = true) and hasClickAction()
        swipeTo(teaser)
        click(teaser)
        waitUntil { standInLog().contains("content/v1.0/content?culture=en-GB&id=6007") }
        waitFor("New in: spring ceramics")
        show("news-content-page")
        // a guest's heart on the page asks for a log-in and keeps the page, as a content favourite, to save after it
        tap(app.getString(R.string.accessibilityContentViewAddToFavorites, "New in: spring ceramics"))
        waitUntil { app.favoriteManager.state.value.favoriteAfterLogin != null }
        assertTrue(app.favoriteManager.state.value.favoriteAfterLogin!!.favorite is Favorite.Content)
    }

    @Test
    fun aGuestOpensACategoryFromTheFrontPage() {
        enterAsGuest()
        val shopNow = hasContentDescription("Kitchen & dining", substring = true, ignoreCase = true) and hasClickAction()
        swipeTo(shopNow)
        click(shopNow)
        waitFor("Mugs & cups")
        show("category-from-front-page")
    }

    @Test
    fun aGuestOpensTheBrandFromAProduct() {
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        type(hasSetTextAction(), "brass")
        tap("Brass candle holder")
        val link = hasText("More from Brightfold Studio", ignoreCase = true)
        swipeTo(link)
        show("product-brand")
        tap(link)
        waitUntil { standInLog().contains("content/v1.0/Brand?brand=B1") }
        // the brand page's header
        waitFor(hasText("Brand"))
        show("brand-page")
    }

    @Test
    fun theNotificationBarOpensItsLinkAndCollapses() {
        enterAsGuest()
        val text = "Free click & collect in all stores this month."
        act(app.getString(R.string.close))
        // collapsed: the bar gives way to its icon in the top bar, which opens it again
        waitUntil { actions().none { it == app.getString(R.string.learn_more) } }
        show("notification-bar-collapsed")
        tap(hasContentDescription(text))
        act(app.getString(R.string.learn_more))
        waitForPage("Home delivery takes 2-4 working days")
        show("notification-bar-link")
    }

    @Test
    fun aGuestChoosesAnotherMarketDuringOnboarding() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_continue_as_guest))
        tap("United Kingdom (English)")
        tap("Sweden (Swedish)")
        // the market list slides away as a sheet: a tap before it has gone lands on the row beneath the finger
        waitUntil { count(hasText("Markets")) == 0 }
        waitFor("Sweden (Swedish)")
        show("market-chosen")
        tap(app.getString(R.string.select_market_continue_button))
        waitUntil { standInLog().contains("frontpage?culture=sv-SE") }
        waitFor("Welcome to the stand-in shop")
        show("front-page-sweden")
        // no market but the proposed one and the chosen one was asked for
        assertTrue(!Regex("culture=(?!sv-SE|en-GB)").containsMatchIn(standInLog()))
    }

    /** The labels of the custom accessibility actions on the screen. */
    private fun actions() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.CustomActions), useUnmergedTree = true)
        .fetchSemanticsNodes().flatMap { it.config[SemanticsActions.CustomActions].map { action -> action.label } }

    /**
     * A block's own click, as accessibility gives it: a touch at the block's centre may land beside it (a carousel's
     * item half off the screen, a tall block whose centre sits under the bars), which a person would not do.
     */
    private fun click(block: SemanticsMatcher) {
        placed(block).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /**
     * Swipes the screen's vertical list up, a quarter of the screen at a time, until [target] is placed on the screen
     * (performScrollToNode never returns where a list keeps growing).
     */
    private fun swipeTo(target: SemanticsMatcher) {
        val list = hasScrollAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange) and
            SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }
        val height = compose.onRoot().fetchSemanticsNode().boundsInRoot.bottom
        repeat(30) {
            waitFor(list)
            if (compose.onAllNodes(target, useUnmergedTree = true).fetchSemanticsNodes()
                    .any { it.layoutInfo.isPlaced && it.boundsInRoot.height > 0f && it.boundsInRoot.bottom in 0f..height * 0.85f }) return
            compose.onAllNodes(list, useUnmergedTree = true)[0]
                .performTouchInput { swipeUp(centerY + height / 8, centerY - height / 8) }
        }
        show("not-found")
        throw AssertionError("not found by swiping: ${target.description}")
    }
}
