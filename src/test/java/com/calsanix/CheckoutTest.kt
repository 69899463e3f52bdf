package com.calsanix

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.adyen.checkout.dropin.ui.DropInActivity
import com.calsanix.domain.model.user.User
import com.calsanix.testing.AppUiTest
import com.calsanix.ui.views.screens.checkout.payment.adyen.AdyenDropInService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The checkout from the basket through delivery, payment and the receipt, as a guest and as the stand-in's account. */
class CheckoutTest : AppUiTest() {
    /**
     * A text field is found by a descendant that shows its label.
     */
    private fun field(label: String) = hasSetTextAction() and hasAnyDescendant(hasText(label))

    /**
     * Taps a button of a long scrolling page: its scrolling parent first brings it to the middle of the window in one
     * step (performScrollTo never settled on the checkout page), then the button's click action runs (a tap at the
     * centre of a node drawn off the window reaches nothing).
     */
    private fun press(text: String) = press(hasText(text, ignoreCase = true))

    private fun press(button: SemanticsMatcher) {
        waitFor(button)
        // The node as placed before any scrolling; its position decides the scroll distance.
        val node = placed(button).fetchSemanticsNode()
        val middle = compose.activity.window.decorView.height / 2f
        // The button itself or its nearest ancestor that can scroll; if there is none, the button
        // is clicked where it stands.
        val page = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config }
        if (page != null) {
            // Scrolls by the button's centre minus the window's middle. For a window 2000 high
            // (middle 1000) and a button at y 1700 that is 100 high, the centre is 1750, so the
            // page scrolls by 750.
            compose.runOnUiThread { page.config[SemanticsActions.ScrollBy].action!!(0f, node.positionInWindow.y + node.size.height / 2f - middle) }
            compose.waitForIdle()
        }
        // the button itself: the node of its text, or its nearest clickable ancestor
        val target = placed(button).fetchSemanticsNode()
        // Throws if neither the node nor any of its ancestors has a click action.
        val clickable = generateSequence(target) { it.parent }.first { SemanticsActions.OnClick in it.config }
        compose.runOnUiThread { clickable.config[SemanticsActions.OnClick].action!!() }
        compose.waitForIdle()
    }

    /** From the basket, as a guest, through the information step to the shipping methods. */
    private fun checkOutAsAGuest(email: String, fillTheBasket: () -> Unit = ::addTheMugToTheBasket) {
        enterAsGuest()
        fillTheBasket()
        tap(app.getString(R.string.checkout_intro_title))
        tap(app.getString(R.string.res_basket_continue_as_guest))
        type(field("First name"), "Jo")
        type(field("Last name"), "Guest")
        type(field("Address"), "10 Downing Street")
        type(field("Postal code"), "SW1A 1AA")
        type(field("City"), "London")
        type(field("Mobile number"), "7400123456")
        type(field("E-mail"), email)
        // The continue button sits below the form, so it is pressed through its scrolling page.
        press(app.getString(R.string.checkout_continue_to_delivery))
        waitFor("Parcel shop")
    }

    /** Accepts the terms and pays in the drop-in; ends on the receipt, whose order number it returns. */
    private fun pay(): String {
        // the terms' checkbox offers its check to accessibility as a custom action
        val accept = app.getString(R.string.accept_terms_checkbox_title)
        act(accept, hasContentDescription(accept))
        press(app.getString(R.string.payment_pay))
        payInTheDropIn()
        waitFor(app.getString(R.string.checkout_receipt_title))
        // The first text that holds "order number" followed by digits gives the number;
        // firstNotNullOf throws if there is none.
        val number = show("receipt").firstNotNullOf { Regex("order number (\\d+)", RegexOption.IGNORE_CASE).find(it) }.groupValues[1]
        assertTrue(standInLog().contains("POST /payment/v1.0/converttoorder -> 200"))
        return number
    }

    /**
     * Adyen's drop-in, played by the test host (its screens and Adyen's servers are Adyen's): it takes the drop-in's
     * start from MainActivity, has the app's own AdyenDropInService make the payments call for a card (the service's
     * payment/v1.0/initiate reaches the stand-in), and hands the service's result back to MainActivity as the drop-in
     * does.
     */
    private fun payInTheDropIn() {
        val activity = shadowOf(compose.activity)
        var started: Intent? = null
        // nextStartedActivityForResult hands each start over once; keeping the first one found
        // stops later polls from losing it.
        waitUntil { started = started ?: activity.nextStartedActivityForResult?.intent; started != null }
        assertEquals(DropInActivity::class.java.name, started!!.component!!.className)
        // The amount is in the currency's smallest unit, taken from the basket, with the market's
        // currency code.
        val card = JSONObject()
            .put("paymentMethod", JSONObject().put("type", "scheme").put("encryptedCardNumber", "test_4111111111111111")
                .put("encryptedExpiryMonth", "test_03").put("encryptedExpiryYear", "test_2030")
                .put("encryptedSecurityCode", "test_737").put("holderName", "Jo Guest"))
            .put("amount", JSONObject().put("value", app.basketManager.totalCostForAdyen())
                .put("currency", app.settings.market.currencyCode))
        val result = Robolectric.setupService(AdyenDropInService::class.java).makePaymentsCall(card)
        // The message shows the result if it is anything other than Finished.
        assertTrue("$result", result is DropInServiceResult.Finished)
        compose.runOnUiThread {
            // The drop-in's result goes back to MainActivity under DropIn.RESULT_KEY, answering
            // the intent that started it.
            activity.receiveResult(started, Activity.RESULT_OK,
                Intent().putExtra(DropIn.RESULT_KEY, (result as DropInServiceResult.Finished).result))
        }
    }

    /** The stand-in's shipping methods for the basket; saving one opens the payment step. */
    @Test
    fun aGuestChoosesAShippingMethod() {
        checkOutAsAGuest("jo.guest@example.com")
        // Each method and its price must be among the texts; the order does not matter.
        assertTrue(show("delivery").containsAll(listOf("Home", "£5.99", "Parcel shop", "£4.99", "Store", "Business")))
        press(app.getString(R.string.checkout_buttonSaveDeliveryMethod))
        waitFor(app.getString(R.string.payment_pay))
        assertTrue(standInLog().contains("POST /basket/v2.0/upsert -> 200"))
    }

    /** The amount handed to the payment is the total to the penny: £23.99 and home delivery's £5.99 make 2998 pence. */
    @Test
    fun theAmountToPayIsTheTotalInPence() {
        // A wool throw in place of the default mug, so the total matches the amount named in the
        // doc comment.
        checkOutAsAGuest("jo.guest@example.com") {
            addToTheBasket {
                tap(app.getString(R.string.categories_screen_title))
                tap("Home decor")
                tap("Cushions & throws")
                tap("Wool throw")
                waitFor(app.getString(R.string.addToBasketBook))
            }
        }
        press(app.getString(R.string.checkout_buttonSaveDeliveryMethod))
        waitFor(app.getString(R.string.payment_pay))
        // Until the shipping is in the remote basket, the total would be 2399 pence, the throw
        // alone.
        waitUntil { app.basketManager.remoteBasket.value?.shipping != null }
        assertEquals(2998, app.basketManager.totalCostForAdyen())
    }

    /**
     * Parcel shops found by postal code, one chosen (a postal code the market's pattern refuses shows the app's
     * message and is not searched); then a store for pickup.
     */
    @Test
    fun aGuestChoosesAParcelShopAndAStore() {
        checkOutAsAGuest("jo.guest@example.com")
        press("Parcel shop")
        // the parcel shop nearest the billing address is chosen at first
        waitFor("Newsagent Angel")
        press(app.getString(R.string.checkout_delivery_pickup_selected))
        val search = field(app.getString(R.string.checkout__delivery_option_parcel_shop_search_placeholder))
        waitFor(search)
        // a postal code that the market's pattern refuses is not searched for
        type(search, "12345")
        compose.onAllNodes(search, useUnmergedTree = true)[0].performTextReplacement("M1 1AA")
        // The space in "M1 1AA" appears encoded as %20 in the request.
        waitUntil { standInLog().contains("droppoints?postalCode=M1%201AA") }
        // Checked only after the later search, so an earlier search for "12345" could not be
        // missed.
        assertTrue(!standInLog().contains("postalCode=12345"))
        waitFor("Post counter Northern Quarter")
        show("parcel-shops")
        tap("Select")
        // the chosen shop is the delivery's, on the checkout beneath the sheet as well as at the sheet's top
        waitUntil { count(hasText("Post counter Northern Quarter")) >= 2 }
        show("parcel-shop-chosen")
        // store pickup: the stand-in's stores of the market, one chosen
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        press("Store")
        // The button reads either "choose" or "selected", depending on whether a store is already
        // set; both are matched.
        press(hasText(app.getString(R.string.checkout_delivery_store_choose), ignoreCase = true) or
            hasText(app.getString(R.string.checkout_delivery_store_selected), ignoreCase = true))
        waitFor("Store Manchester")
        tap("Select")
        // the sheet closes and the delivery shows the chosen store in place of the nearest one
        waitUntil { count(hasText("Store London Islington")) == 0 }
        waitFor("Store Manchester")
        show("store-chosen")
    }

    /** A guest pays and, on the receipt, adds the order to the account its e-mail belongs to. */
    @Test
    fun aGuestPaysAndAddsTheOrderToItsAccount() {
        checkOutAsAGuest("demo@example.com")
        press(app.getString(R.string.checkout_buttonSaveDeliveryMethod))
        pay()
        assertTrue(show("receipt").contains("£10.98"))
        type(field(app.getString(R.string.password)), "Password1!")
        press(app.getString(R.string.checkout_receipt_create_user_log_in))
        waitUntil { standInLog().contains("POST /authenticate/v1.0/gettokenandaddordertoaccount -> 200") }
        waitUntil { app.userManager.state.value.user is User.Account }
        show("receipt-attached")
    }

    /** On a guest's receipt, an account is made from the order's basket with a password and a birth date. */
    @Test
    fun aGuestCreatesAnAccountOnTheReceipt() {
        checkOutAsAGuest("jo.new@example.com")
        press(app.getString(R.string.checkout_buttonSaveDeliveryMethod))
        pay()
        type(field(app.getString(R.string.label_authentication_password)), "Password1!")
        press(app.getString(R.string.label_authentication_birthday))
        // Accepts the date picker's proposed birth date.
        tap(app.getString(R.string.set_date_button_label))
        press(app.getString(R.string.label_create_user))
        waitUntil { standInLog().contains("POST /account/v2.0/createfrombasket -> 200") }
        waitUntil { app.userManager.state.value.user is User.Account }
        show("receipt-account-created")
    }

    /** An account's details are filled in, it pays, and the order is in its order history. */
    @Test
    fun anAccountPaysAndFindsTheOrderInItsHistory() {
        logIn()
        addTheMugToTheBasket()
        tap(app.getString(R.string.checkout_intro_title))
        // the account's details, phone included, and its most recent shipping fill the first two steps
        waitFor("+45 20 12 34 56")
        waitUntil { standInLog().contains("POST /basket/v2.0/UpsertBasketWithRecentShipping -> 200") }
        // a filled step opens again through its header's edit button: the delivery, whose choice is saved anew
        val edit = hasContentDescription(app.getString(R.string.accessibility_order_summary))
        // Both filled steps show an edit button once the page has loaded.
        waitUntil { count(edit) == 2 }
        show("checkout-filled")
        // The delivery step's edit button is the one whose ancestor has a child showing the
        // delivery header.
        press(edit and hasAnyAncestor(hasAnyChild(hasText(app.getString(R.string.checkout_headerDeliveryTitle), ignoreCase = true))))
        // One edit button is left once the delivery step is open again.
        waitUntil { count(edit) == 1 }
        press(app.getString(R.string.checkout_buttonSaveDeliveryMethod))
        val number = pay()
        // the receipt's push nudge is a sheet over it
        tap("Not now")
        press(app.getString(R.string.create_frontpage_cta))
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.profile_order_history))
        // The number read from the receipt must appear in the history.
        waitFor(number)
        show("order-history")
    }

    /** A favourite removed in the favourites tab leaves the list. */
    @Test
    fun anAccountRemovesAFavourite() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.discover_tab_products_title))
        waitFor("Stoneware mug")
        act(app.getString(R.string.favorite_action_remove_label), hasContentDescription("Stoneware mug", substring = true, ignoreCase = true))
        waitUntil { standInLog().contains("DELETE /account/v2.0/removefavorite") }
        // The mug's text disappears only after the removal request.
        waitUntil { count(hasText("Stoneware mug")) == 0 }
        show("favourite-removed")
    }
}
