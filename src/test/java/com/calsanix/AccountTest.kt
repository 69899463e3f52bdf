package com.calsanix

import com.calsanix.testing.AppUiTest
import com.calsanix.domain.model.user.User
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import com.calsanix.testing.FacebookStandIn
import com.calsanix.testing.ShadowGraphRequest

/** An account's settings, its personal information and the Facebook login. */
class AccountTest : AppUiTest() {
    @Test
    fun theSettingsShowALabelOnEveryRow() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.profile_edit))
        waitFor(app.getString(R.string.settings_autoplayTitle))
        val labels = listOf(
            R.string.settings_menu_edit_personal_information_title, R.string.settings_title, R.string.settings_autoplayTitle,
            R.string.app_permission_notification_title, R.string.settings_helpAndPoliciesTitle,
            R.string.settings_contactCustomerServiceTitle, R.string.settings_aboutTheAppTitle, R.string.settings_logoutTitle,
        ).map { app.getString(it) }
        // the terms' and privacy policy's titles come with the stand-in's app settings
        waitFor("Terms of trade")
        // The texts returned by show are checked so that each expected label matches at least one
        // of them regardless of case.
        val texts = show("settings")
        labels.forEach { label -> assertTrue(label, texts.any { it.equals(label, ignoreCase = true) }) }
        // No visible text may be blank or begin with the marker, so a missing string resource
        // would fail the test.
        assertTrue(texts.none { it.isBlank() || it.startsWith("####") })
    }

    @Test
    fun anAccountChangesItsBillingAddressAndFavouriteStoreThenDeletesItself() {
        openThePersonalInformation()
        waitFor("Blomstergade 1")
        show("personal-information")
        // the edit buttons (pencils) of name, billing address and password, in that order
        tap(editButtons(1))
        waitFor(app.getString(R.string.edit_billing))
        replaceText(app.getString(R.string.address_street), "Vestergade 5")
        tap(app.getString(R.string.save))
        // back on the personal information, which shows the saved street
        waitFor(hasText("Vestergade 5") and !hasSetTextAction())
        show("billing-saved")

        scrollTo(app.getString(R.string.app_settings_store_button_manage))
        tap(app.getString(R.string.app_settings_store_button_manage))
        // The postal code typed into the only editable field filters the store list, and Havnevej
        // 3 must then appear in it.
        type(hasSetTextAction(), "8000")
        waitFor("Havnevej 3")
        // a person sees the new store taken before going back; going back at once would cancel the change's request
        val before = (app.userManager.state.value.user as User.Account).info.favoriteStore?.id
        tap("Select")
        // If no favourite store was set beforehand, before is null, so any chosen store ends the
        // wait.
        waitUntil { (app.userManager.state.value.user as User.Account).info.favoriteStore?.id != before }
        // Back is pressed on the UI thread through the activity's dispatcher, the same path as the
        // system back button.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor(hasText("AARHUS C"))
        show("store-chosen")

        // the list's last item; scrolling to it by its text never returns here
        val list = hasScrollToIndexAction() and hasAnyDescendant(hasText("MY STORE"))
        waitFor(list)
        // Scrolls the first matching list to its ninth item by index, so the delete entry becomes
        // reachable.
        compose.onAllNodes(list, useUnmergedTree = true)[0].performScrollToIndex(8)
        tap(app.getString(R.string.delete_profile))
        tap(app.getString(R.string.delete_profile_action))
        waitFor(app.getString(R.string.welcome__title))
        show("deleted")
        val log = standInLog()
        assertTrue(log.contains("DELETE /account/v2.0/delete?culture=da-DK -> 200"))
        // the other tests of this class log in with the account again
        (URL("${backend.baseUrl}/__stub/reset").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            // A status other than 200 fails this test rather than leaving the account deleted for
            // the tests that follow.
            assertEquals(200, responseCode)
        }
    }

    /** A mobile number typed with spaces, as people write it, is saved with the personal information. */
    @Test
    fun anAccountSavesAMobileNumberTypedWithSpaces() {
        openThePersonalInformation()
        tap(editButtons(0))
        replaceText(app.getString(R.string.ui_enter), "20 12 34 57")
        tap(app.getString(R.string.save))
        // The saved number appears with the +45 prefix in read-only text, which shows that the
        // edit form closed after saving.
        waitFor(hasText("+45 20 12 34 57") and !hasSetTextAction())
        show("phone-saved")
    }

    @Test
    @Config(shadows = [ShadowGraphRequest::class])
    fun theStandInsExternalAccountLogsInWithFacebook() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_fb_login_button_label))
        compose.runOnUiThread { FacebookStandIn.logIn(compose.activity, "1000000001") }
        waitFor("Welcome to the stand-in shop")
        show("facebook-logged-in")
        val log = standInLog()
        assertTrue(Regex("GET /account/v2.0/ExistsFromExternalId\\?\\S*externalId=1000000001\\S* -> 200").containsMatchIn(log))
        assertTrue(log.contains("POST /authenticate/v1.0/gettokenforexternalsource -> 200"))
    }

    @Test
    @Config(shadows = [ShadowGraphRequest::class])
    fun aNewFacebookUserSignsUp() {
        tap(app.getString(R.string.welcome__action_get_started))
        tap(app.getString(R.string.res_fb_login_button_label))
        compose.runOnUiThread { FacebookStandIn.logIn(compose.activity, "1000000002") }
        // the market chosen in the form is the one the form shows and the new account keeps
        tap("United Kingdom (English)")
        tap("Sweden (Swedish)")
        // The next tap waits until the market sheet's description has gone, so it cannot land on a
        // row of the sliding sheet.
        waitUntil { count(hasText(app.getString(R.string.change_country_description))) == 0 }
        waitFor("Sweden (Swedish)")
        tap(app.getString(R.string.authentification_create_user_birthday_input_label))
        // Confirms the date picker without changing it, so the form's preset birthday is used.
        tap(app.getString(R.string.set_date_button_label))
        show("facebook-sign-up")
        tap(app.getString(R.string.sign_up))
        waitFor("Welcome to the stand-in shop")
        show("facebook-signed-up")
        assertTrue(standInLog().contains("POST /account/v2.0/createforexternalsource -> 200"))
        // The front page requested with the sv-SE culture shows that the new account kept the
        // market chosen in the form.
        waitUntil { standInLog().contains("frontpage?culture=sv-SE") }
    }

    /** Logs in and opens the account's personal information from its settings. */
    private fun openThePersonalInformation() {
        logIn()
        tap(app.getString(R.string.profile_screen_title))
        tap(app.getString(R.string.profile_edit))
        tap(app.getString(R.string.settings_menu_edit_personal_information_title))
    }

    private fun editButtons(index: Int): SemanticsMatcher {
        val pencil = hasClickAction() and hasAnyChild(hasContentDescription(""))
        waitFor(pencil)
        // The index counts matching nodes in unmerged-tree order. An index past the last match
        // throws.
        val node = compose.onAllNodes(pencil, useUnmergedTree = true).fetchSemanticsNodes()[index]
        // The matcher compares against the semantics id captured now, so it keeps pointing at the
        // same button even if other nodes appear later.
        return SemanticsMatcher("edit button $index") { it.id == node.id }
    }

    private fun replaceText(label: String, text: String) {
        // A field matches whether the label is its own text or a child's text. Only the first
        // match has its text replaced.
        val field = hasSetTextAction() and (hasText(label) or hasAnyChild(hasText(label)))
        waitFor(field)
        compose.onAllNodes(field, useUnmergedTree = true)[0].performTextReplacement(text)
        // Waiting for idle lets the recomposition caused by the new text finish before the next
        // step reads the screen.
        compose.waitForIdle()
    }
}
