/*
 * Runs the app's process-wide startup and supplies the shared image loader. onCreate first records
 * whether the previous run crashed, sets up date/time support and runs data migration, and then
 * calls super.onCreate(), which is where Hilt fills the @Inject fields. After that it logs how the
 * app was installed, applies the market locale, attaches memory details to crash reports, enables
 * WebView debugging on debuggable builds, and finally installs a TrackingManager built from the
 * injected managers. The helper methods run in that fixed order, and any helper that reads an
 * injected field must stay after super.onCreate().
 */
package com.calsanix

import android.app.ActivityManager
import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

import androidx.core.content.ContextCompat

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.memory.MemoryCache
import coil.util.DebugLogger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.jakewharton.threetenabp.AndroidThreeTen
import com.calsanix.core.Environment
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.core.log.Logger
import com.calsanix.core.migration.Migrator
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.inventory.IOldInventoryManager
import com.calsanix.domain.managers.locale.ILocaleManager
import com.calsanix.domain.managers.product.IProductManager
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.PhoneNumberFormatter
import com.calsanix.domain.provider.ITrackingStringsProvider
import com.calsanix.domain.tracking.Tracking
import com.calsanix.domain.tracking.TrackingManager

import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Hilt entry point for the process; because it implements ImageLoaderFactory, Coil asks this
 * object to build its shared ImageLoader.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App(), ImageLoaderFactory {
    /**
     * These fields are filled during super.onCreate(); reading one earlier throws
     * UninitializedPropertyAccessException, so onCreate touches none of them before that call.
     */
    @Inject lateinit var phoneNumberFormatter: PhoneNumberFormatter
    @Inject lateinit var settings: ISettings
    @Inject lateinit var userManager: IUserManager
    @Inject lateinit var basketManager: IBasketManager
    @Inject lateinit var favoriteManager: IFavoriteManager
    @Inject lateinit var inventoryManager: IOldInventoryManager
    @Inject lateinit var trackingStringsProvider: ITrackingStringsProvider
    @Inject lateinit var productManager: IProductManager
    @Inject lateinit var pushManager: IPushManager
    @Inject lateinit var localeManager: ILocaleManager
    @Inject lateinit var localizedResources: LocalizedResources

    override fun onCreate() {
        // This only adds a log marker; startup continues the same way whether or not the previous
        // run crashed.
        val didCrashOnPreviousExecution = FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()
        if (didCrashOnPreviousExecution) {
            Logger.log("!!! Crashed on previous run !!!")
        }

        // Sets up the ThreeTen time-zone data; it must run before any code uses the org.threeten
        // date APIs.
        AndroidThreeTen.init(this)

        // Runs before super.onCreate(), so it cannot use injected fields and gets only the
        // context.
        val migrator = Migrator(this)
        migrator.migrate()

        // Hilt injects the fields here; every step below may use them.
        super.onCreate()

        detectAndLogPackageInstaller()
        setupLanguage()
        setupFirebaseCustomKeys()

        // Kotlin's infix 'and' binds tighter than '!=', so this tests the masked debuggable bit.
        val isDev = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (isDev) {
            // Allows remote inspection of WebView content, but only in debuggable builds.
            WebView.setWebContentsDebuggingEnabled(true)
        }
        setupTracking()
    }

    /**
     * Logs the installer package name when the app was not installed from the Play Store.
     * Only checked on Android 11+ where InstallSourceInfo is available.
     */
    private fun detectAndLogPackageInstaller() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Uses a fixed package name rather than packageName; if no package has that name,
                // NameNotFoundException is caught below and only logged.
                val installSourceInfo = applicationContext.packageManager.getInstallSourceInfo("com.calsanix")

                // Log if not from Play Store
                if (installSourceInfo.installingPackageName != "com.android.vending") {
                    Logger.log("App was not installed from the Play Store, installer package name: ${installSourceInfo.installingPackageName}")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.log("Failed to get installer package name: ${e.message}")
        } catch (e: Exception) {
            Logger.log("Failed to get installer package name: ${e.message}")
        }
    }

    private fun setupFirebaseCustomKeys() {
        val activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)

        // Get memory configuration
        val isLargeHeap = (getApplicationInfo().flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
        // The heap size is in megabytes and is -1 when the service is missing; for example, with
        // largeHeap set and largeMemoryClass 512, the key is 512.
        val dalvikHeapSizeMB = when {
            activityManager == null -> -1
            isLargeHeap -> activityManager.largeMemoryClass  // largeHeap="true"
            else -> activityManager.memoryClass  // default
        }

        // Reads settings.market without the isMarketConfigured check that setupLanguage uses.
        Firebase.crashlytics.setCustomKeys {
            key("market", settings.market.languageDisplayName)
            key("dalvikHeapSizeMB", dalvikHeapSizeMB)
        }
    }

    private fun setupLanguage() {
        // With no market configured, the locale is left unchanged.
        if (settings.isMarketConfigured) {
            localeManager.setLocale(settings.market.locale)
        }
    }

    private fun setupTracking() {
        // Installs a single global implementation; it runs last so that every manager passed in is
        // already injected.
        Tracking.setTrackingImplementation(
            TrackingManager(
                context = this,
                settings = settings,
                userManager = userManager,
                basketManager = basketManager,
                favoriteManager = favoriteManager,
                productManager = productManager,
                phoneNumberFormatter = phoneNumberFormatter,
                oldInventoryManager = inventoryManager,
                trackingStringsProvider = trackingStringsProvider
            )
        )
    }

    /**
     * Coil calls this lazily, the first time the app-wide loader is needed, not during onCreate.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .logger(
                when (Environment.current()) {
                    // Request logging is on only in the Dev environment; other environments pass
                    // null, so Coil does no logging.
                    Environment.Dev -> DebugLogger()
                    else -> null
                }
            )
            .memoryCache {
                // Caps the in-memory bitmap cache at 10% of the memory available to the app.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.10) // 10% of the app's available memory
                    .build()
            }
            .build()
    }
}
