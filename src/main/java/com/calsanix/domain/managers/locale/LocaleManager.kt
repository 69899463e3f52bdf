/*
 * Applies an app locale through AppCompat and announces the change once the new configuration
 * confirms it. setLocale stores the requested locale as pending and then asks AppCompatDelegate to
 * switch. onConfigurationChanged is fed the locale of each new configuration and publishes
 * LocaleChanged only when that locale equals the pending one, after which it clears it.
 */
package com.calsanix.domain.managers.locale

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.appState.IAppStateManager

import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LocaleManager @Inject constructor(
    private val appStateManager: IAppStateManager
) : ILocaleManager {

    private var localeAwaitingConfiguration : Locale? = null

    override fun onConfigurationChanged(locale: Locale?) {
        // Configuration changes that arrive with no pending request, or with no locale, are
        // ignored.
        if (localeAwaitingConfiguration == null || locale == null) return

        // On a mismatch the error is logged but the pending locale is kept, so a later matching
        // change can still complete it.
        if (localeAwaitingConfiguration != locale) {
            Logger.logCritical(CriticalLog("Expected locale $localeAwaitingConfiguration but got $locale"))
            return
        }

        localeAwaitingConfiguration = null
        Logger.log("Locale changed to $locale", "Locale")
        appStateManager.publishEvent(AppEvent.LocaleChanged)
    }

    override fun setLocale(locale: Locale) {
        // Stored before the switch so that the configuration change it triggers finds it.
        localeAwaitingConfiguration = locale
        val supportedLocaleList = LocaleListCompat.create(locale)

        AppCompatDelegate.setApplicationLocales(supportedLocaleList)
    }
}
