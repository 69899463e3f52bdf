/*
 * Drives the real app through its Compose UI with the helpers of AppUiTest. Each test starts at
 * the welcome screen and either enters as a guest or logs in with the test backend's e-mail
 * account. It then taps and types its way through one journey, and waits for a text that only the
 * target screen shows before recording that screen with show. Some tests also assert on the texts
 * that show returns, on the user manager's state or on the backend's log file.
 * everyDestinationOpens skips the taps: it drives the NavHostController straight to each route of
 * the root and checkout graphs and gathers the ones that never settle.
 */
package com.calsanix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.ExperimentalTestApi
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
import com.calsanix.testing.AppUiTest
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start job and the jobs that follow it: a fresh install shows the welcome screen; getting started, continuing as a
 * guest and keeping the proposed market opens the front page with the stand-in's content; an account of the stand-in
 * logs in with its e-mail and password; then browsing, the basket, the profile and the settings.
 */
class StartTest : AppUiTest() {
    @Test
    fun aFreshInstallWelcomesThenAGuestGetsTheFrontPage() {
        // The title proves the welcome screen is up. The get-started label is then matched without
        // regard to case, so it still matches if the screen capitalises it.
        waitFor(app.getString(R.string.welcome__title))
        assertTrue(show("welcome").any { it.equals(app.getString(R.string.welcome__action_get_started), ignoreCase = true) })

        enterAsGuest()
        // The heading is matched by its start only, so whatever text follows it on the same node
        // does not matter.
        assertTrue(show("front-page").any { it.startsWith("Spring is here") })
    }

    @Test
    fun anAccountLogsInWithEmailAndPassword() {
        logIn()
        show("logged-in")
        // The cast throws unless the logged-in user is an account, so it checks the kind of login
        // before the first name is compared.
        assertEquals("Alex", (app.userManager.state.value.user as User.Account).info.firstName)
    }

    @Test
    fun aGuestBrowsesTheCategoryTree() {
        enterAsGuest()
        tap(app.getString(R.string.categories_screen_title))
        waitFor("Kitchen & dining")
        // The semantics texts hold the category names in capitals, so containsAll uses capitals,
        // while waitFor above matches regardless of case.
        assertTrue(show("categories").containsAll(listOf("KITCHEN & DINING", "HOME DECOR")))
    }

    /** Every destination of NavGraphs opens for a guest: arguments come from the stand-in's sample data. */
    @Test
    fun everyDestinationOpens() {
        enterAsGuest()
        // The controller is a private field of MainActivity, so it is read by reflection, and the
        // cast fails if the field holds another type.
        val navController = MainActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
            .get(compose.activity) as NavHostController
        val visited = mutableSetOf<String>()
        // Every route the controller enters is added to visited, including a screen that moves on
        // at once, so reaching a destination can be checked after it has gone.
        compose.runOnUiThread { navController.addOnDestinationChangedListener { _, it, _ -> visited += it.route!! } }
        // One product and variant pair feeds every destination that takes product arguments, so
        // all of them open the same known item.
        val product = "10001"
        val variant = "10001-001"
        // The directions are keyed by the route up to the first slash or question mark; a route
        // such as name/10001?x=1 is filed under name, which is the form baseRoute gives below.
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
            // The route is printed before navigating, so the log ties a hang or a crash to its
            // screen.
            println("-> $route")
            compose.runOnUiThread { navController.navigate(route) }
            try {
                // a screen that hands on at once (the deep-link screen) counts once it has been shown
                compose.waitUntil(15_000) {
                    compose.waitForIdle()
                    val entry = navController.currentBackStackEntry!!
                    // A destination passes once its route has been entered and either the
                    // controller has already left it or its entry is RESUMED. For example, a
                    // screen that forwards to another passes on the first check, because its route
                    // is in visited and the current route differs.
                    destination.route in visited && (entry.destination.route != destination.route ||
                        entry.lifecycle.currentState == Lifecycle.State.RESUMED)
                }
                // Returning true makes filterNot drop the destination from failed.
                true
            } catch (e: ComposeTimeoutException) {
                // On a timeout, each back-stack entry is printed with its lifecycle state and the
                // screen is saved as stuck-<baseRoute>. Returning false then keeps the destination
                // in failed, and the loop goes on to the next one.
                println("stuck at " + navController.currentBackStack.value.map { it.destination.route + " " + it.lifecycle.currentState })
                show("stuck-" + destination.baseRoute)
                false
            } finally {
                // Whether the check passed or not, the whole root graph is popped and the front
                // page opened, so every destination starts from the same one-entry stack.
                compose.runOnUiThread {
                    navController.navigate(FrontPageScreenDestination.route) { popUpTo(NavGraphs.root.route) { inclusive = true } }
                }
                compose.waitForIdle()
            }
        }
        // Comparing with an empty list puts every stuck route in one failure message.
        assertEquals(emptyList<Any>(), failed.map { it.route })
    }

    @Test
    fun aGuestAddsAProductToTheBasket() {
        enterAsGuest()
        addTheMugToTheBasket()
        // addTheMugToTheBasket ends on the basket screen, and the product name confirms the row is
        // shown before the screenshot.
        waitFor("Stoneware mug")
        show("basket")
    }

    @Test
    fun aGuestChecksTheStockInStores() {
        enterAsGuest()
        openTheMug()
        // openTheMug has already waited for the add-to-basket button, so the product page and its
        // stock line have loaded.
        tap("In stock in 7 stores")
        // The postal code goes into the first field that accepts text input, and the store name
        // shows that the search has run.
        type(hasSetTextAction(), "1150")
        waitFor("Copenhagen City")
        show("store-inventory")
    }

    @Test
    fun aGuestSeesTheGuestProfile() {
        enterAsGuest()
        tap(app.getString(R.string.profile_screen_title))
        // This label appears only on the guest version of the profile, so it tells that version
        // apart from an account's.
        waitFor(app.getString(R.string.action_profile_guest_create_account))
        show("guest-profile")
    }

    @Test
    fun aGuestIsAskedToLogInToSaveAFavourite() {
        enterAsGuest()
        openMugsAndCups()
        // the cell offers its heart to accessibility as a custom action
        act(app.getString(R.string.favorite_action_add_label), hasContentDescription("Stoneware mug", substring = true, ignoreCase = true))
        // A guest cannot keep favourites, so the action opens the log-in teaser, whose top-bar
        // message is awaited.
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
        waitForPage("We only use your data")
        // The screenshot shows an empty WebView area, while the check above read the page's HTML.
        show("privacy-policy")
    }

    @Test
    fun anAccountAsksForANewPassword() {
        // The e-mail log-in is followed only as far as the password step, and no password is
        // typed.
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_login_with_email_button))
        type("username", "demo@example.com")
        // This label comes from the authentication module's resources, not the app's R.
        tap(app.getString(com.calsanix.authentication.R.string.app_common_next_button_title))
        tap(app.getString(R.string.forgotPasswordLink))
        tap(app.getString(R.string.action_new_code))
        // The reset request is confirmed by the backend's log file rather than the screen, by
        // waiting until the line for the address is written.
        waitUntil {
            standInLog().contains("password reset requested for demo@example.com")
        }
        show("forgot-password")
    }

    @Test
    fun anAccountGoesToTheCheckout() {
        logIn()
        addTheMugToTheBasket()
        tap(app.getString(R.string.checkout_intro_title))
        // The checkout screen is recognised by the account's street address as the backend returns
        // it.
        waitFor("Blomstergade 1")
        show("checkout")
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
        // On an account's profile, the products tab lists its favourites.
        tap(app.getString(R.string.discover_tab_products_title))
        waitFor("Stoneware mug")
        show("favourites")
        tap(app.getString(R.string.profile_order_history))
        // Order history is recognised by the order number that the backend returns.
        waitFor("100001")
        show("order-history")
    }

    @Test
    fun anAccountLogsOut() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.profile_edit))
        waitFor(app.getString(R.string.settings_autoplayTitle))
        // tap clicks only a placed node, so the settings list is scrolled first until the logout
        // entry is composed.
        scrollTo(app.getString(R.string.settings_logoutTitle))
        tap(app.getString(R.string.settings_logoutTitle))
        waitFor(app.getString(R.string.welcome__title))
        show("logged-out")
        // After logging out, the user manager holds no user at all, rather than a guest.
        assertEquals(null, app.userManager.state.value.user)
    }

}
