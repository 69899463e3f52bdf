package com.calsanix.testing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import com.calsanix.App
import com.calsanix.R
import com.calsanix.ui.views.global.navigation.MainActivity
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app as a person uses it: the real App and MainActivity (from the manifest) under Robolectric against the backend
 * stand-in, with waits, taps and typing through the semantics tree. Prints each screen's texts and writes
 * target/screenshots/<screen>.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen (Robolectric's default is 320 x 470 dp)
@Config(shadows = [ShadowSessionLifecycleServiceBinder::class], qualifiers = "w411dp-h891dp")
abstract class AppUiTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    /** Effects run on the main thread as on a device (the default test dispatcher resumes them on any thread). */
    @OptIn(ExperimentalTestApi::class)
    val compose = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    /**
     * A device starts each App in a new process; Robolectric keeps a process's static state from test to test. The
     * app builds its screen configurations once a process (by lazy), with the bar buttons of that App's managers, so
     * each test's App gets them built anew before MainActivity starts.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // The outer rule, so this runs before compose's rule launches MainActivity.
        override fun before() {
            val file = Class.forName("com.calsanix.ui.views.global.navigation.ScreenConfigurationsKt")
            val lazy = file.getDeclaredField("screenConfigurations\$delegate").apply { isAccessible = true }.get(null)
            val build = file.getDeclaredMethod("screenConfigurations_delegate\$lambda\$0").apply { isAccessible = true }
            // A built lazy drops its initializer, so it is set again, and its value goes back to
            // the marker it reads as not yet built.
            lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { build.invoke(null) })
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
            // a device starts each App with a new Compose UI dispatcher; this one's posted run was dropped with the looper's queue
            val ui = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
            (ui.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui) as Choreographer.FrameCallback)
                .doFrame(System.nanoTime())
            // Registered for one test and unregistered after it, so the registry never holds two.
            IdlingRegistry.getInstance().register(drawsDialogs)
        }

        override fun after() {
            IdlingRegistry.getInstance().unregister(drawsDialogs)
        }
    }).around(compose)

    /**
     * A device draws a window on the next frame once it asks for it, and a Compose root measures its pending changes as
     * it is drawn. Robolectric draws no window (none has a surface), so Compose's test idling asks such a root for a new
     * layout pass instead; a window that sizes to its content (a dialog) is then measured at two widths each pass (the
     * platform's dialog width, then Robolectric's whole-screen frame), and with a text field in it stays pending without
     * end. Checked as Espresso idles, this draws those windows' pending Compose roots, as a device would.
     */
    private val drawsDialogs = object : IdlingResource {
        // The draw is wanted for the measure and layout it runs, not for its pixels.
        private val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        override fun getName() = "draws dialogs"
        // No callback is needed: isIdleNow always answers true, so Espresso never waits on this.
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) = Unit
        override fun isIdleNow(): Boolean {
            val global = WindowManagerGlobal.getInstance()
            // Only windows whose width is WRAP_CONTENT are drawn; the activity's full-width window
            // is left alone.
            global.viewRootNames.map(global::getRootView).filter { it.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT }
                .flatMap { views(it, ViewRootForTest::class.java) }.filter { it.hasPendingMeasureOrLayout }.forEach { it.view.draw(canvas) }
            // The drawing is a side effect of the check, so the resource is always idle.
            return true
        }
    }

    /**
     * A getter, so each use gets the current test's App.
     */
    protected val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Waits until [condition] holds; on a timeout, prints and saves the screen that stands instead. */
    protected fun waitUntil(condition: () -> Boolean) = try {
        // Each wait gives up after 30 s.
        compose.waitUntil(30_000) {
            // Robolectric's main looper keeps its own clock, which only moves when told: a frame's time a look
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            condition()
        }
    } catch (e: ComposeTimeoutException) {
        // The screen is saved before the timeout is rethrown, so the failure has a picture.
        show("timeout")
        throw e
    }

    /** How many nodes [matcher] finds. */
    protected fun count(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().size

    /** The first node that [matcher] finds placed: lists that measure their items first (SubcomposeLayout) hold unplaced copies. */
    protected fun placed(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        val nodes = compose.onAllNodes(matcher, useUnmergedTree = true)
        return nodes[nodes.fetchSemanticsNodes().indexOfFirst { it.layoutInfo.isPlaced }]
    }

    /** Waits for a node that [matcher] finds. */
    protected fun waitFor(matcher: SemanticsMatcher) = waitUntil { count(matcher) > 0 }

    /**
     * The match ignores case and takes substrings, so upper-cased labels and longer texts are
     * found.
     */
    protected fun waitFor(text: String) = waitFor(hasText(text, substring = true, ignoreCase = true))

    /**
     * Matches by whole text or by content description, case ignored, so an icon button is found as
     * readily as a label.
     */
    protected fun tap(text: String) = tap(hasText(text, ignoreCase = true) or hasContentDescription(text, ignoreCase = true))

    protected fun tap(button: SemanticsMatcher) {
        waitFor(button)
        // Tapping an unplaced copy would miss, hence [placed].
        placed(button).performClick()
        compose.waitForIdle()
    }

    protected fun show(screen: String): List<String> {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        // Texts are collected depth-first from the unmerged tree. Their order follows the tree,
        // which the row checks in the tests rely on.
        val texts = texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("== $screen: " + texts.joinToString(" | "))
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // The view is drawn on the main thread into a bitmap of its size.
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        // The path is relative to the working directory, and the folder is made on first use.
        File("target/screenshots/$screen.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return texts
    }

    protected fun openMugsAndCups() {
        tap(app.getString(R.string.categories_screen_title))
        tap("Kitchen & dining")
        tap("Mugs & cups")
    }

    protected fun openTheMug() {
        openMugsAndCups()
        tap("Stoneware mug")
        waitFor(app.getString(R.string.addToBasketBook))
    }

    protected fun addTheMugToTheBasket() = addToTheBasket {
        openTheMug()
        show("product-details")
    }

    /** Adds the product that [openTheProduct] opens to the basket, then opens the basket. */
    protected fun addToTheBasket(openTheProduct: () -> Unit) {
        openTheProduct()
        // Comparing with the count before lets a basket that already holds items pass.
        val before = app.basketManager.basketCount.value
        tap(app.getString(R.string.addToBasketBook))
        waitUntil { app.basketManager.basketCount.value == before + 1 }
        // Going back leaves the product page, so the basket's tab can be reached.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tap(app.getString(R.string.basket_screen_title))
    }

    protected fun logIn() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_login_with_email_button))
        type("username", "demo@example.com")
        tap(app.getString(com.calsanix.authentication.R.string.app_common_next_button_title))
        type("password", "Password1!")
        tap(app.getString(R.string.login))
        waitFor("Welcome to the stand-in shop")
    }

    protected fun enterAsGuest() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_continue_as_guest))
        // The proposed market is kept.
        tap(app.getString(R.string.select_market_continue_button))
        waitFor("Welcome to the stand-in shop")
    }

    protected fun scrollTo(text: String) {
        // vertical lists only: a gallery's pager may run on without end
        val list = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        waitFor(list)
        val lists = compose.onAllNodes(list, useUnmergedTree = true)
        // Each vertical list is tried in turn, and a failed scroll is caught. first throws when no
        // list holds the text.
        lists.fetchSemanticsNodes().indices.first {
            runCatching { lists[it].performScrollToNode(hasText(text, substring = true, ignoreCase = true)) }.isSuccess
        }
    }

    protected fun type(field: String, text: String) =
        type(hasSetTextAction() and (hasTestTag(field) or hasAnyAncestor(hasTestTag(field))), text)

    protected fun type(input: SemanticsMatcher, text: String) {
        waitFor(input)
        // Text input adds to what the field already holds; SearchTest replaces the text instead.
        compose.onAllNodes(input, useUnmergedTree = true)[0].performTextInput(text)
        compose.waitForIdle()
    }

    /** What the backend stand-in has logged so far: a line a request, with its answer's status. */
    protected fun standInLog() = File("target/backend-stand-in.log").readText()

    /**
     * Runs the custom accessibility action [label] of the first node that [on] finds offering it (basket rows, listing
     * cells and the notification bar offer their buttons so).
     */
    protected fun act(label: String, on: SemanticsMatcher = SemanticsMatcher("any node") { true }) {
        // Combines the caller's filter with offering the labelled action.
        val offers = on and SemanticsMatcher("offers $label") { node ->
            node.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == label }
        }
        waitFor(offers)
        val node = compose.onAllNodes(offers, useUnmergedTree = true)[0].fetchSemanticsNode()
        // The action runs on the main thread. first cannot fail here, since the matcher checked
        // the label.
        compose.runOnUiThread { node.config[SemanticsActions.CustomActions].first { it.label == label }.action() }
        compose.waitForIdle()
    }

    /** Waits for a WebView of the screen to hold HTML with [text]: Robolectric keeps a WebView's page without drawing it. */
    protected fun waitForPage(text: String) {
        waitUntil {
            // Idling inside the condition lets the page load progress.
            compose.waitForIdle()
            views(compose.activity.window.decorView, WebView::class.java)
                .any { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty().contains(text) }
        }
    }

    /** The views of [type] in [view]'s tree. */
    private fun <T> views(view: View, type: Class<T>): List<T> = when {
        // A view of [type] is returned without its children being searched.
        type.isInstance(view) -> listOf(type.cast(view))
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}
