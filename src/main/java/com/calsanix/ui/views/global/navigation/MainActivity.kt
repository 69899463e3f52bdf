/*
 * Hosts the Compose UI and sends incoming intents, activity results and lifecycle events to the
 * main view model. onCreate installs the splash screen, handles a push in the launch intent or
 * records link attributes, lets tablets rotate, draws edge-to-edge and then composes MainScreen,
 * which is where navController is assigned. Later intents go through onNewIntent, where a push
 * wins over a deep link, and deep links the graph cannot resolve are opened in the external
 * browser. Activity results feed the update check first and are then mapped from Drop-in outcomes
 * to payment callbacks.
 */
package com.calsanix.ui.views.global.navigation

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInResult
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import com.google.android.gms.common.util.DeviceProperties
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.push.PushEvent
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.forceOpenInExternalBrowser
import com.calsanix.ui.views.screens.checkout.payment.PaymentStatusResult
import com.calsanix.ui.views.screens.main.MainScreen
import com.calsanix.ui.views.screens.main.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Assigned only inside setContent, so it stays uninitialized until the first composition;
     * handleDeepLink checks isInitialized before using it.
     */
    private lateinit var navController: NavHostController

    private val mainViewModel: MainViewModel by viewModels()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Passes the first locale of the new configuration, or null when the locale list is empty.
        mainViewModel.localeManager.onConfigurationChanged(
            if (newConfig.locales.isEmpty) null
            else newConfig.locales[0]
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen has to be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        // A push in the launch intent is handled here. A deep link in it stays in intent.data for
        // the navigation controller, which opens it when the navigation host sets its graph.
        if (!handlePush(intent)) Tracking.setUniversalLinkAttributesForScreenTracking(intent)

        // tablets may rotate freely
        if (DeviceProperties.isTablet(resources)) {
            @Suppress("SourceLockedOrientationActivity")
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }

        // Both branches make the status bar transparent and let content draw behind the system
        // bars; below Android 11 the legacy layout flags and window flags are also set.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.Transparent.toArgb()
            @Suppress("DEPRECATION")
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.statusBarColor = Color.Transparent.toArgb()
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        setContent {
            val bottomSheetNavigator = rememberBottomSheetNavigator(skipHalfExpanded = true)
            // rememberNavController keeps one controller across recompositions, so reassigning the
            // field on each composition keeps the same instance.
            navController = rememberNavController(bottomSheetNavigator)

            SimpleScreenConfig.initButtons(
                mainViewModel.basketManager,
                mainViewModel.userManager,
                mainViewModel.notificationBadgeManager,
                mainViewModel.favoriteManager,
                LocalSoftwareKeyboardController.current,
                mainViewModel.localizedResources
            )

            MainScreen(mainViewModel, navController, bottomSheetNavigator)
        }
    }

    // a push is handled first, otherwise the intent is treated as a deep link
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Logger.log("onNewIntent: $intent with activity: $this")

        // A handled push consumes the intent, so its data is never treated as a link.
        if (handlePush(intent)) return

        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        if (intent == null) return

        Tracking.setUniversalLinkAttributesForScreenTracking(intent)

        // Intents without data stop here, after tracking.
        val uriData = intent.data ?: return

        // navigation may throw an IllegalStateException
        try {
            // this means we do have a navigator so we can attempt to navigate
            if (::navController.isInitialized) {
                // navigate only if the graph knows the link
                if (navController.graph.hasDeepLink(uriData)) {
                    // Only links that the graph declares are navigated in-app.
                    navController.navigate(uriData)
                    return
                }
            }

            // the route did not exist in the nav graph or we did not have a nav controller
            // remove the data from the intent before opening it externally
            this.intent.data = null

            // this.intent is the activity's stored intent, which for onNewIntent can differ from
            // the parameter, because setIntent is not called here.
            forceOpenInExternalBrowser(uriData.toString())
        } catch (e: IllegalStateException) {
            // The exception path ends the same way as an unresolved link: the error is logged, the
            // data is cleared and the URI goes to the browser.
            Logger.logError(e)

            // remove the data from the intent before opening it externally
            this.intent.data = null

            forceOpenInExternalBrowser(uriData.toString())
        }
    }

    override fun onResume() {
        super.onResume()

        mainViewModel.onResume()
        mainViewModel.checkForUpdates(this)
    }

    private fun handlePush(intent: Intent?): Boolean {
        if (intent == null) return false

        val handledPush =
            intent.data?.let {
                // The result can be null, so a URI that does not form a push event returns false
                // and stays available for deep-link handling.
                val pushEvent = PushEvent(it)

                if (pushEvent != null) {
                    Logger.log("handlePush: $pushEvent", tag = "Push")
                    mainViewModel.onPushEvent(pushEvent)
                    true
                } else false
            }

        // Missing intent data makes let yield null, which is reported as not handled.
        return handledPush ?: false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result reaches the update check first, whatever its request code, and then goes to
        // Drop-in.
        mainViewModel.checkUpdateStatus(this, requestCode, resultCode)

        // Both branches return Unit, so the Drop-in handler runs only for its side effects and its
        // Boolean is not used.
        return if (onAdyenActivityResult(requestCode, resultCode, data)) return else Unit
    }

    // returns true if the result was handled by Drop-in
    private fun onAdyenActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // A null result means Drop-in did not claim this request, and the method then reports
        // false.
        val result = DropIn.handleActivityResult(requestCode, resultCode, data)

        fun onCancel() {
            mainViewModel.onPaymentCancelled()
        }
        fun onSuccess() {
            mainViewModel.onPaymentSuccess()
        }
        // A missing status becomes an empty string in the failure result.
        fun onFailure(status: String? = null) {
            mainViewModel.onPaymentError(PaymentStatusResult.Failure(status.orEmpty()))
        }

        // For the cancel and error cases, return inside let leaves the function with true straight
        // away.
        return when (result) {
            null -> false
            is DropInResult.CancelledByUser -> onCancel().let { return true }
            is DropInResult.Error -> onFailure(result.reason).let { return true }
            is DropInResult.Finished -> {
                // The finished result string is compared case-insensitively: "Cancelled" maps to
                // cancel, "REFUSED" maps to a failure carrying that same string, and any other
                // value counts as success.
                when {
                    result.result.equals("cancelled", true) -> onCancel()
                    result.result.equals("refused", true) -> onFailure(result.result)
                    else -> onSuccess()
                }

                true
            }
        }
    }
}
