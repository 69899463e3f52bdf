package com.calsanix

import com.calsanix.testing.AppUiTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** An account's settings (job 31), its personal information (job 32) and the Facebook login (job 7). */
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
        val texts = show("settings")
        labels.forEach { label -> assertTrue(label, texts.any { it.equals(label, ignoreCase = true) }) }
        assertTrue(texts.none { it.isBlank() || it.startsWith("####") })
    }
}
