package com.calsanix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.NavGraphs
import com.calsanix.ui.views.destinations.*
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordType
import com.calsanix.ui.views.screens.authentication.market.SelectMarketListOrigin
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesTabOrigin
import com.calsanix.ui.views.screens.profile.ProfileTabOrigin
import org.threeten.bp.LocalDate
import com.calsanix.testing.BackendStandIn
import com.calsanix.testing.ShadowSessionLifecycleServiceBinder
import com.calsanix.ui.views.global.navigation.MainActivity
import java.io.File
import kotlinx.coroutines.test.StandardTestDispatcher
import com.calsanix.domain.model.user.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import com.calsanix.testing.AppTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start job: the real App and MainActivity (from the manifest) against the backend stand-in. A fresh install shows
 * the welcome screen; getting started, continuing as a guest and keeping the proposed market opens the front page with
 * the stand-in's content; an account of the stand-in logs in with its e-mail and password. Prints each screen's texts
 * and writes target/screenshots/<screen>.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// a phone's screen (Robolectric's default is 320 x 470 dp)
@Config(shadows = [ShadowSessionLifecycleServiceBinder::class], qualifiers = "w411dp-h891dp")
class StartTest {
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
        override fun before() {
            val file = Class.forName("com.calsanix.ui.views.global.navigation.ScreenConfigurationsKt")
            val lazy = file.getDeclaredField("screenConfigurations\$delegate").apply { isAccessible = true }.get(null)
            val build = file.getDeclaredMethod("screenConfigurations_delegate\$lambda\$0").apply { isAccessible = true }
            lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { build.invoke(null) })
            lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        }
    }).around(compose)

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Waits until [condition] holds; on a timeout, prints and saves the screen that stands instead. */
    private fun waitUntil(condition: () -> Boolean) = try {
        compose.waitUntil(30_000) {
            // Robolectric's main looper keeps its own clock, which only moves when told: a frame's time a look
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            condition()
        }
    } catch (e: ComposeTimeoutException) {
        show("timeout")
        throw e
    }

    /** Waits for a node that [matcher] finds. */
    private fun waitFor(matcher: SemanticsMatcher) =
        waitUntil { compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun waitFor(text: String) = waitFor(hasText(text, substring = true, ignoreCase = true))

    private fun tap(text: String) = tap(hasText(text, ignoreCase = true) or hasContentDescription(text, ignoreCase = true))

    private fun tap(button: SemanticsMatcher) {
        waitFor(button)
        // lists that measure their items first (SubcomposeLayout) hold unplaced copies of them
        val nodes = compose.onAllNodes(button, useUnmergedTree = true)
        nodes[nodes.fetchSemanticsNodes().indexOfFirst { it.layoutInfo.isPlaced }].performClick()
        compose.waitForIdle()
    }

    private fun show(screen: String): List<String> {
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
        val texts = texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("== $screen: " + texts.joinToString(" | "))
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        File("target/screenshots/$screen.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return texts
    }

    @Test
    fun aFreshInstallWelcomesThenAGuestGetsTheFrontPage() {
        waitFor(app.getString(R.string.welcome__title))
        assertTrue(show("welcome").any { it.equals(app.getString(R.string.welcome__action_get_started), ignoreCase = true) })

        enterAsGuest()
        assertTrue(show("front-page").any { it.startsWith("Spring is here") })
    }

    @Test
    fun anAccountLogsInWithEmailAndPassword() {
        logIn()
        show("logged-in")
        assertEquals("Alex", (app.userManager.state.value.user as User.Account).info.firstName)
    }

    @Test
    fun aGuestBrowsesTheCategoryTree() {
        enterAsGuest()
        tap(app.getString(R.string.categories_screen_title))
        waitFor("Kitchen & dining")
        assertTrue(show("categories").containsAll(listOf("KITCHEN & DINING", "HOME DECOR")))
    }

    /** Every destination of NavGraphs opens for a guest: arguments come from the stand-in's sample data. */
    @Test
    fun everyDestinationOpens() {
        enterAsGuest()
        val navController = MainActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
            .get(compose.activity) as NavHostController
        val visited = mutableSetOf<String>()
        compose.runOnUiThread { navController.addOnDestinationChangedListener { _, it, _ -> visited += it.route!! } }
        val product = "10001"
        val variant = "10001-001"
        val directions = listOf(
            BrandScreenDestination("B1"),
            BrowseCategoriesScreenDestination(BrowseCategoriesTabOrigin.Rooms),
            CategoryScreenDestination("1000", null, arrayListOf("1000")),
            SubCategoryScreenDestination("1010", null, arrayListOf("1000", "1010")),
            CheckoutEditBusinessDeliveryAddressScreenDestination(true),
            CheckoutEditDeliveryAddressScreenDestination(true),
            CheckoutReceiptScreenDestination(
                "b-1", "100001", "demo@example.com", "Alex", "Jensen", "Blomstergade 1", "1150", "København K", "t-1",
                49.0, 499.0, 128.9, "scheme",
            ),
            ContentBlocksScreenDestination(5001),
            ContentSearchScreenDestination(ContentType.Recipe),
            CreateExternalUserScreenDestination(ExternalAuthenticationProvider.Facebook, WelcomeLoginOptionsType.Onboarding),
            CreateUserEmailInfoScreenDestination(
                WelcomeLoginOptionsType.Onboarding, "new@example.com", "Password1!", LocalDate.of(1990, 4, 12),
            ),
            CreateUserEmailPasswordScreenDestination(WelcomeLoginOptionsType.Onboarding, "new@example.com"),
            DeepLinkScreenDestination(DeepLinkScreenDestination.NavArgs("da-DK", "mug-$product", variant, null, null)),
            EcoPartInformationScreenDestination(product, variant),
            EnergyLabelScreenDestination(null, "${backend.baseUrl}/images/energy-a-3a8a3a.png", "A", "100 kWh"),
            FavoriteOnboardingScreenDestination(product, null, "Stoneware mug", "ProductDetailsScreen", null),
            ForgotPasswordScreenDestination(ForgotPasswordType.Login, "demo@example.com"),
            InfoSheetScreenDestination(false, infoSheetType = InfoSheetType.PrivacyPolicy),
            LoginEmailPasswordScreenDestination(WelcomeLoginOptionsType.Onboarding, "demo@example.com"),
            LoginEmailScreenDestination(WelcomeLoginOptionsType.Onboarding),
            MediaGalleryScreenDestination(product, variant, 0),
            OrderDetailsScreenDestination("100001"),
            PdfScreenDestination("${backend.baseUrl}/files/paper-star-guide.pdf"),
            ProductDetailsScreenDestination(product, variant),
            ProductInformationScreenDestination(product, variant, "Product information"),
            ProfileScreenDestination(ProfileTabOrigin.Products),
            PushRequestScreenDestination(EnablePushRequestType.Nudge, "Front page", "FrontPageScreen"),
            SelectMarketListDialogScreenDestination(true, false, SelectMarketListOrigin.Settings),
            SelectMarketListScreenDestination(true, false),
            StoreInventoryScreenDestination(product, variant),
            StoreSelectorScreenDestination("101"),
            VariantPickerScreenDestination(product, variant, ActionTrackingInformation.mock1),
            WelcomeLoginOptionsScreenDestination(WelcomeLoginOptionsType.Onboarding),
        ).associateBy { it.route.substringBefore('/').substringBefore('?') }
        val graphs = listOf(NavGraphs.root, NavGraphs.checkout)
        // Robolectric has no PdfRenderer (its native part is missing), so the PDF screen is left to a device
        val failed = graphs.flatMap { it.destinationsByRoute.values }.filter { it != PdfScreenDestination }.filterNot { destination ->
            val route = (destination as? DirectionDestination)?.route ?: directions.getValue(destination.baseRoute).route
            println("-> $route")
            compose.runOnUiThread { navController.navigate(route) }
            try {
                // a screen that hands on at once (the deep-link screen) counts once it has been shown
                compose.waitUntil(15_000) {
                    compose.waitForIdle()
                    val entry = navController.currentBackStackEntry!!
                    destination.route in visited && (entry.destination.route != destination.route ||
                        entry.lifecycle.currentState == Lifecycle.State.RESUMED)
                }
                true
            } catch (e: ComposeTimeoutException) {
                println("stuck at " + navController.currentBackStack.value.map { it.destination.route + " " + it.lifecycle.currentState })
                show("stuck-" + destination.baseRoute)
                false
            } finally {
                compose.runOnUiThread {
                    navController.navigate(FrontPageScreenDestination.route) { popUpTo(NavGraphs.root.route) { inclusive = true } }
                }
                compose.waitForIdle()
            }
        }
        assertEquals(emptyList<Any>(), failed.map { it.route })
    }

    @Test
    fun aGuestAddsAProductToTheBasket() {
        enterAsGuest()
        addTheMugToTheBasket()
        waitFor("Stoneware mug")
        show("basket")
    }

    @Test
    fun aGuestChecksTheStockInStores() {
        enterAsGuest()
        openTheMug()
        tap("In stock in 7 stores")
        type(hasSetTextAction(), "1150")
        waitFor("Copenhagen City")
        show("store-inventory")
    }

    @Test
    fun aGuestSeesTheGuestProfile() {
        enterAsGuest()
        tap(app.getString(R.string.profile_screen_title))
        waitFor(app.getString(R.string.action_profile_guest_create_account))
        show("guest-profile")
    }

    @Test
    fun aGuestIsAskedToLogInToSaveAFavourite() {
        enterAsGuest()
        openMugsAndCups()
        // the cell offers its heart to accessibility as a custom action
        val add = app.getString(R.string.favorite_action_add_label)
        val cell = hasContentDescription("Stoneware mug", substring = true, ignoreCase = true) and
            SemanticsMatcher("offers $add") { node -> node.config.getOrNull(SemanticsActions.CustomActions).orEmpty().any { it.label == add } }
        waitFor(cell)
        val node = compose.onAllNodes(cell, useUnmergedTree = true)[0].fetchSemanticsNode()
        compose.runOnUiThread { node.config[SemanticsActions.CustomActions].first { it.label == add }.action() }
        waitFor(app.getString(R.string.login_teaser_to_use_favorite_product_topbar_message))
        show("favourite-onboarding")
    }

    @Test
    fun aGuestReadsThePrivacyPolicy() {
        enterAsGuest()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.settings_screen_title))
        tap(app.getString(R.string.settings_privacyPolicyTitle))
        // the policy's page is HTML in a WebView, which Robolectric keeps without drawing
        fun pages(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { pages(view.getChildAt(it)) }
            else -> emptyList()
        }
        waitUntil {
            compose.waitForIdle()
            pages(compose.activity.window.decorView).any {
                shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty().contains("We only use your data")
            }
        }
        show("privacy-policy")
    }

    @Test
    fun anAccountAsksForANewPassword() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_login_with_email_button))
        type("username", "demo@example.com")
        tap(app.getString(com.calsanix.authentication.R.string.app_common_next_button_title))
        tap(app.getString(R.string.forgotPasswordLink))
        tap(app.getString(R.string.action_new_code))
        waitUntil {
            File("target/backend-stand-in.log").readText().contains("password reset requested for demo@example.com")
        }
        show("forgot-password")
    }

    @Test
    fun anAccountGoesToTheCheckout() {
        logIn()
        addTheMugToTheBasket()
        tap(app.getString(R.string.checkout_intro_title))
        waitFor("Blomstergade 1")
        show("checkout")
    }

    private fun openMugsAndCups() {
        tap(app.getString(R.string.categories_screen_title))
        tap("Kitchen & dining")
        tap("Mugs & cups")
    }

    private fun openTheMug() {
        openMugsAndCups()
        tap("Stoneware mug")
        waitFor(app.getString(R.string.addToBasketBook))
    }

    private fun addTheMugToTheBasket() {
        openTheMug()
        show("product-details")
        val before = app.basketManager.basketCount.value
        tap(app.getString(R.string.addToBasketBook))
        waitUntil { app.basketManager.basketCount.value == before + 1 }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tap(app.getString(R.string.basket_screen_title))
    }

    @Test
    fun aGuestReadsTheNews() {
        enterAsGuest()
        tap(app.getString(R.string.news_screen_title))
        waitFor("New arrivals")
        show("news")
    }

    @Test
    fun aGuestSearchesTheRange() {
        enterAsGuest()
        tap(app.getString(R.string.discover_screen_title))
        type(hasSetTextAction(), "mug")
        waitFor("Stoneware mug")
        show("search")
    }

    @Test
    fun anAccountSeesItsOrdersAndFavourites() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.discover_tab_products_title))
        waitFor("Stoneware mug")
        show("favourites")
        tap(app.getString(R.string.profile_order_history))
        waitFor("100001")
        show("order-history")
    }

    @Test
    fun anAccountLogsOut() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.profile_edit))
        waitFor(app.getString(R.string.settings_autoplayTitle))
        scrollTo(app.getString(R.string.settings_logoutTitle))
        tap(app.getString(R.string.settings_logoutTitle))
        waitFor(app.getString(R.string.welcome__title))
        show("logged-out")
        assertEquals(null, app.userManager.state.value.user)
    }

    private fun logIn() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_login_with_email_button))
        type("username", "demo@example.com")
        tap(app.getString(com.calsanix.authentication.R.string.app_common_next_button_title))
        type("password", "Password1!")
        tap(app.getString(R.string.login))
        waitFor("Welcome to the stand-in shop")
    }

    private fun enterAsGuest() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_continue_as_guest))
        tap(app.getString(R.string.select_market_continue_button))
        waitFor("Welcome to the stand-in shop")
    }

    private fun scrollTo(text: String) {
        // vertical lists only: a gallery's pager may run on without end
        val list = hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        waitFor(list)
        val lists = compose.onAllNodes(list, useUnmergedTree = true)
        lists.fetchSemanticsNodes().indices.first {
            runCatching { lists[it].performScrollToNode(hasText(text, substring = true, ignoreCase = true)) }.isSuccess
        }
    }

    private fun type(field: String, text: String) =
        type(hasSetTextAction() and (hasTestTag(field) or hasAnyAncestor(hasTestTag(field))), text)

    private fun type(input: SemanticsMatcher, text: String) {
        waitFor(input)
        compose.onAllNodes(input, useUnmergedTree = true)[0].performTextInput(text)
        compose.waitForIdle()
    }
}
