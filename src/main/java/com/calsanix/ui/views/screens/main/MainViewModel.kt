package com.calsanix.ui.views.screens.main

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import com.calsanix.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.calsanix.core.AppUpdater
import com.calsanix.core.Constants
import com.calsanix.core.IAppUpdater
import com.calsanix.core.VersionProvider
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.checkout.ICheckoutManager
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.domain.managers.favorite.IFavoriteManager
import com.calsanix.domain.managers.locale.ILocaleManager
import com.calsanix.domain.managers.market.IMarketManager
import com.calsanix.domain.managers.notificationBadge.INotificationBadgeManager
import com.calsanix.domain.managers.push.IPushManager
import com.calsanix.domain.managers.push.PushEvent
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.domain.getDisclaimerPageFromRoute
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarMessageEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.global.bottombar.BottomBarConfiguration
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import com.calsanix.ui.views.global.confetti.IConfettiManager
import com.calsanix.ui.views.global.navigation.IGlobalLoadingManager
import com.calsanix.ui.views.global.navigation.MainActivity
import com.calsanix.ui.views.global.navigation.SimpleScreenConfig
import com.calsanix.ui.views.global.topbar.ITopBarManager
import com.calsanix.ui.views.global.topbar.TopBarConfiguration
import com.calsanix.ui.views.screens.checkout.payment.PaymentStatusResult
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    val settings: ISettings,
    val localizedResources: LocalizedResources,
    private val snackbarService: ISnackbarManager,
    private val appUpdater: IAppUpdater,
    private val appSettingsService: IAppSettingsManager,
    private val topBarManager: ITopBarManager,
    private val bottomBarManager: IBottomBarManager,
    private val globalLoadingManager: IGlobalLoadingManager,
    private val appStateManager: IAppStateManager,
    private val marketManager: IMarketManager,
    val localeManager: ILocaleManager,
    val favoriteManager: IFavoriteManager,
    val notificationBadgeManager: INotificationBadgeManager,
    private val disclaimerManager: IDisclaimerManager,
    val userManager: IUserManager,
    val basketManager: IBasketManager,
    val checkoutManager: ICheckoutManager,
    val pushManager: IPushManager,
    private val confettiManager: IConfettiManager,
    versionProvider: VersionProvider,
    private val snackbarManager: ISnackbarManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    val topBarConfiguration: StateFlow<TopBarConfiguration?> = topBarManager.configuration
    val bottomBarConfiguration: StateFlow<BottomBarConfiguration?> = bottomBarManager.configuration

    /**
     * Version name and code are read once here; the version code is stored as a string for
     * display.
     */
    private val _state: MutableStateFlow<MainScreenState> =
        MutableStateFlow(
            MainScreenState(
                showDeveloperMenu = settings.showDeveloperMenu,
                showAppInfo = settings.showAppInfo,
                versionName = versionProvider.versionName,
                versionCode = versionProvider.versionCode.toString()
            )
        )

    val state: StateFlow<MainScreenState> = _state

    val appUpdateState: StateFlow<AppUpdater.AppUpdateState> = appUpdater.appUpdateState

    // Payment state management
    private val _paymentState = MutableStateFlow<PaymentStatusResult?>(null)
    val paymentState: StateFlow<PaymentStatusResult?> = _paymentState

    val snackbarEvents: SharedFlow<SnackbarMessageEvent> = snackbarService.events

    // Push event management
    private val _pushEvent = MutableStateFlow<PushEvent?>(null)
    val pushEvent: StateFlow<PushEvent?> = _pushEvent

    private var userEventsJob: Job? = null

    init {

        // Initial load
        viewModelScope.launch(Dispatchers.IO) { initialLoad() }

        // Collect on settings changes, for example used for developer menu
        viewModelScope.launch(Dispatchers.IO) {
            settings.settingFlow.collectLatest {
                // copy keeps every other field of the current state, so only the two
                // settings-driven flags change here.
                _state.update { current ->
                    current.copy(
                        showDeveloperMenu = it.showDeveloperMenu,
                        showAppInfo = it.showAppInfo
                    )
                }
            }
        }

        // Collect on global loading state changes
        viewModelScope.launch(Dispatchers.IO) {
            // Only the overlay flag is taken from the global loading state; the rest of the screen
            // state stays as it is.
            globalLoadingManager.state.collectLatest { globalLoadingState ->
                _state.update {
                    it.copy(showLoadingOverlay = globalLoadingState.showLoadingOverlay)
                }
            }
        }

        // Each market change switches the locale and tags crash reports with the market's display
        // name.
        setupMarketChangeListener()

        // Show a snackbar describing server-side basket changes
        basketManager.setupListeners { changes: BasketResponse.ServerChanges ->
            viewModelScope.launch {
                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        SnackbarText.StringText(changes.buildNotificationMessage(context))
                    )
                )
            }
        }
    }

    /**
     * Collect on user events and try to populate local cache.
     */
    private fun initialAuthLoad() {
        // Collect on user events
        userEventsJob?.cancel()
        userEventsJob = viewModelScope.launch(Dispatchers.IO) {
            // This collector is started again on every onResume, replacing the one started by
            // the previous resume.
            userManager.events.collectLatest { userEvent ->
                when (userEvent) {
                    is IUserManager.UserEvent.Login -> {
                        // The login notice is shown only for logins that are not the initial
                        // authentication, so restoring a stored session at startup shows no
                        // notice.
                        _state.update {
                            it.copy(
                                startupState = StartupState.Loaded,
                                isLoggedIn = true,
                                showLoginNotice = userEvent.initialAuth.not()
                            )
                        }
                    }

                    is IUserManager.UserEvent.Logout -> {
                        // Logout also marks startup as Loaded, so a logged-out user still leaves
                        // the loading state.
                        _state.update {
                            it.copy(
                                startupState = StartupState.Loaded,
                                isLoggedIn = false,
                                showLoginNotice = false
                            )
                        }
                    }
                    else -> {}
                }
            }
        }

        // Cast off a local login request
        viewModelScope.launch(Dispatchers.IO) {
            // A missing network connection leaves startupState untouched, so the screen keeps its
            // current state instead of switching to Error; any other failure sets Error, from
            // which retryInitialLoad can recover.
            userManager.refreshStoredUser { result ->
                if (result is ManagerResult.Error) {
                    // Only show the error state when it is not a missing network connection
                    if (result.isNoNetworkError.not()) {
                        _state.update {
                            it.copy(startupState = StartupState.Error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Retry the initial load sequence
     */
    fun retryInitialLoad() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set before initialLoad runs so the UI leaves the Error state while the
            // retry is in flight.
            _state.update { it.copy(startupState = StartupState.Loading) }
            initialLoad()
        }
    }

    /**
     * Perform the initial load of the app
     * Handles app settings loading
     */
    private suspend fun initialLoad() {
        appSettingsService.getAppSettings()
    }

    /**
     * Setup listener for market changes that updates locale
     */
    private fun setupMarketChangeListener() {
        viewModelScope.launch(Dispatchers.IO) {
            marketManager.marketChangeEvent.collectLatest { market: Market? ->
                market?.apply {
                    // Only the key() call registers a value in this block; the bare
                    // Constants.firebaseCustomKeys expression is evaluated and discarded, so it
                    // adds no keys.
                    Firebase.crashlytics.setCustomKeys {
                        Constants.firebaseCustomKeys
                        key("market", languageDisplayName)
                    }
                    // A null market is skipped entirely, so neither the crash key nor the locale
                    // changes until a non-null market arrives.
                    localeManager.setLocale(locale)
                }
            }
        }
    }

    /**
     * Check for app updates
     * @param activity The MainActivity instance
     */
    fun checkForUpdates(activity: MainActivity) {
        // The update check runs on the IO dispatcher so it does not block the caller's thread.
        viewModelScope.launch(Dispatchers.IO) {
            appUpdater.checkForUpdates(activity)
        }
    }

    /**
     * Check the status of app updates
     * @param activity The Activity instance
     * @param requestCode Request code for the update
     * @param resultCode Result code from the update
     */
    fun checkUpdateStatus(activity: Activity, requestCode: Int, resultCode: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            appUpdater.checkUpdateStatus(
                activity = activity, requestCode = requestCode, resultCode = resultCode
            )
        }
    }

    /**
     * Handle resume event - update app state, sync the basket and check the user
     */
    fun onResume() {
        appStateManager.publishEvent(AppEvent.Resume)
        // Refresh basket
        viewModelScope.launch {
            // Basket changes reported by the server during a sync are shown through the same
            // snackbar path as the listener registered in init.
            basketManager.syncBasket {
                // Show a snackbar describing server-side basket changes
                viewModelScope.launch {
                    snackbarManager.publishEvent(
                        SnackbarEvent.Default(
                            SnackbarText.StringText(it.buildNotificationMessage(context))
                        )
                    )
                }
            }
        }
        // Refresh notification badge
        notificationBadgeManager.refresh()

        // Finally, check user
        initialAuthLoad()
    }

    /**
     * Handle screen navigation
     * Sets top and bottom bar design from configuration, and sets disclaimer page,
     * then finally set current screen in app-state manager
     * @param screenConfig Screen configuration
     * @param destination Current destination
     * @param currentBackStackEntry Navigation entry
     */
    fun onNavigationWithDestinations(
        screenConfig: SimpleScreenConfig,
        destination: TypedDestination<*>,
        currentBackStackEntry: NavBackStackEntry?
    ) {
        // Set the app bar designs
        topBarManager.applyOnNavigation(screenConfig.topBarConfiguration)
        bottomBarManager.applyOnNavigation(screenConfig.bottomBarConfiguration)
        // When a screen that should show disclaimer is shown, set it to show
        disclaimerManager.apply(screenConfig.getDisclaimerPageFromRoute())
        // Publish the event
        appStateManager.publishEvent(AppEvent.Screen(destination.route, currentBackStackEntry))
    }

    /**
     * Handle successful payment
     */
    fun onPaymentSuccess() {
        // The payment state is a StateFlow holding one result at a time; a later result replaces
        // an earlier one until resetPaymentState clears it to null.
        viewModelScope.launch {
            _paymentState.value = PaymentStatusResult.Success
        }
    }

    /**
     * Handle cancelled payment
     */
    fun onPaymentCancelled() {
        viewModelScope.launch {
            _paymentState.value = PaymentStatusResult.Cancellation("Payment cancelled")
        }
    }

    /**
     * Handle payment error
     */
    fun onPaymentError(error: PaymentStatusResult) {
        viewModelScope.launch {
            _paymentState.value = error
        }
    }

    /**
     * Reset payment state to null
     */
    fun resetPaymentState() {
        // Clearing to null lets the same result be observed as a new value when the next payment
        // finishes.
        _paymentState.value = null
    }

    /**
     * Toggle app info display state
     * This is used to show additional information about the app
     */
    fun toggleAppInfo() {
        // Only the stored setting is flipped here; the screen state picks up the new value through
        // the settingFlow collector in init.
        settings.showAppInfo = !settings.showAppInfo
    }

    /**
     * Set after a login or user creation that came with navigation options
     */
    fun setHasUserJustFinishedOnboarding(value: Boolean) {
        _state.update { it.copy(hasUserJustFinishedOnboarding = value) }
    }

    /**
     * Show the exit snackbar
     */
    fun showExitSnackBar() {
        viewModelScope.launch {
            snackbarService.publishEvent(
                SnackbarEvent.Default(
                    SnackbarText.ResourceText(
                        R.string.press_back_again_to_exit
                    ),
                )
            )
        }

    }
    // region Push notification

    /**
     * Handle push notification event
     * Create and store event to cause UI update
     * @param event The push event to handle
     */
    fun onPushEvent(event: PushEvent) {
        event.let {
            // Storing the event in a StateFlow keeps it available to late collectors until
            // consumePushEvent clears it, and only the latest event is kept.
            _pushEvent.value = it
        }
    }

    /**
     * Clear the current push event
     * This is used to reset the push event after it has been processed
     */
    fun consumePushEvent() {
        // Setting null marks the event as handled so the UI does not process it again after
        // recomposition or resubscription.
        _pushEvent.value = null
    }
    // endregion
}
