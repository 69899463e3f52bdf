/*
 * Connects the Salesforce Marketing Cloud push SDK to the app and publishes push status, contact
 * key and device id through a StateFlow. Construction configures the SDK and starts listeners for
 * app resume and for user login and logout. These listeners keep the SDK's push switch in line
 * with the system permission and the user's saved choice. After a successful init, the SDK
 * registration is copied into state, and the device id is sent to the contact service. The id that
 * service returns becomes the SDK contact key and is also passed to Relewise and tracking. An
 * upsert asked for before a device id exists is deferred through a flag.
 */
package com.calsanix.domain.managers.push

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log

import com.salesforce.marketingcloud.MCLogListener
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener
import com.calsanix.api.model.constants.ApiConstants
import com.calsanix.api.services.contact.IContactService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.relewise.IRelewiseService
import com.calsanix.core.Environment
import com.calsanix.core.extensions.nullIfBlank
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.domain.managers.appState.IAppStateManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.User
import com.calsanix.domain.provider.IDrawableProvider
import com.calsanix.domain.provider.IIntentProvider
import com.calsanix.domain.tracking.Tracking

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * Hilt keeps one instance per application component, so the SDK configuration and both event
 * subscriptions in init run once for that component.
 */
@Singleton
internal class SalesForcePushManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appStateManager: IAppStateManager,
    private val settings: ISettings,
    private val userManager: IUserManager,
    private val contactService: IContactService,
    private val relewiseService: IRelewiseService,
    private val intentProvider: IIntentProvider,
    private val drawableProvider: IDrawableProvider,
) : ISalesForcePushManager {

    /**
     * Held only in memory, so it starts false for each new instance; once
     * shouldShowPushNudgeRequest sets it, later calls on this instance return false.
     */
    private var hasNudgedUserThisSession = false
    /**
     * Stays null until the SDK's configure callback runs; the resume handler does nothing until
     * this holds status 1.
     */
    private var initializationStatus: InitializationStatus? = null
    /**
     * Set when upsertDeviceId finds no device id in state; logRegistration checks it after filling
     * state and runs the upsert then.
     */
    private var shouldUpsertDeviceId: Boolean = false

    /**
     * The scope has its own Job on the IO dispatcher; it hosts both event collectors and every
     * contact-service upsert.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    /**
     * Each update copies the current State and replaces only the named fields, so contact key and
     * device id survive push toggles and the reverse.
     */
    private val _state = MutableStateFlow(IPushManager.State())
    override val state: StateFlow<IPushManager.State> = _state

    init {
        // Verbose logging for both SDK layers is switched on only in the Dev or Test environments.
        if (Environment.Dev.isCurrent() || Environment.Test.isCurrent()) {
            SFMCSdk.setLogging(LogLevel.DEBUG, LogListener.AndroidLogger())
            MarketingCloudSdk.setLogLevel(Log.VERBOSE)
            MarketingCloudSdk.setLogListener(MCLogListener.AndroidLogListener())
        }

        // The trailing lambda gets the init status later; it is stored first so the resume handler
        // can gate on it.
        SFMCSdk.configure(
            context,
            SFMCSdkModuleConfig.Builder().apply {
                pushModuleConfig = MarketingCloudConfig.builder().apply {
                    // The SDK holds back registration until a contact key is set, which happens
                    // only in updateContactKey after a successful upsert.
                    setDelayRegistrationUntilContactKeyIsSet(true)
                    setApplicationId(ApiConstants.SalesForce.apiKey)
                    setAccessToken(ApiConstants.SalesForce.apiSecret)
                    setSenderId("YOUR_FCM_SENDER_ID")
                    setMarketingCloudServerUrl(ApiConstants.SalesForce.apiUrl)
                    // Each incoming message gets the SDK's default notification on the default
                    // channel with the app icon, and then only the tap action is replaced.
                    setNotificationCustomizationOptions(NotificationCustomizationOptions.create { context, message ->
                        Logger.log("SalesForcePush - Notification received: $message", Tag)
                        NotificationManager.getDefaultNotificationBuilder(
                            context,
                            message,
                            NotificationManager.createDefaultNotificationChannel(context),
                            drawableProvider.notificationIcon
                        ).apply {
                            val url = message.url()
                            // A null or empty url leaves the intent without data, so the tap just
                            // opens whatever target intentProvider.newIntent has; a non-empty url
                            // is attached as the data Uri.
                            val uri = if (url?.isNotEmpty() == true) Uri.parse(url) else null
                            val intent = intentProvider.newIntent.apply {
                                uri?.let { setData(it) }
                            }
                            // The SDK wraps the activity PendingIntent so it can record the open
                            // before launching it. The request code is fixed, so filter-equal
                            // intents share one PendingIntent, and FLAG_UPDATE_CURRENT gives it
                            // the latest extras.
                            setContentIntent(
                                NotificationManager.redirectIntentForAnalytics(
                                    context,
                                    PendingIntent.getActivity(
                                        context,
                                        1621198,
                                        intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                    ),
                                    message,
                                    true
                                )
                            )
                        }
                    })
                    setAnalyticsEnabled(true)
                    setPiAnalyticsEnabled(true)
                }.build(context)
            }.build()
        ) { status ->
            initializationStatus = status
            // 1 = success, -1 = failure
            when (status.status) {
                // On success, registration values go into state first, then the push switch is
                // synced with the permission and the saved choice.
                1 -> {
                    Logger.log("SalesForcePush: Initialization success", Tag)
                    logRegistration()
                    updatePushNotificationsPermission()
                }
                -1 -> Logger.log("SalesForcePush: Initialization failed", Tag)
                else -> Logger.log("SalesForcePush: Initialization unknown status", Tag)
            }

            // This runs for every status; the access token is masked and the other config values
            // are logged as given.
            Logger.log("SalesForcePush" +
                "ApplicationId: ${ApiConstants.SalesForce.apiKey} " +
                "AccessToken: <hidden> " +
                "SenderId: ${"YOUR_FCM_SENDER_ID"} " +
                "MarketingCloudServerUrl: ${ApiConstants.SalesForce.apiUrl}", Tag
            )
        }

        // These start right after configure returns, which may be before the init callback has
        // run.
        subscribeToAppEvents()
        subscribeToUserEvents()
    }

    /**
     * No user means false. On API 33+ the result needs both a granted POST_NOTIFICATIONS and the
     * saved choice; below API 33 that permission does not exist, so the saved choice alone
     * decides. For example, if permission is granted but userAcceptedPush is false, the result is
     * false.
     */
    override fun isPushEnabled(): Boolean {
        val user = userManager.state.value.user
        if (user == null) {
            Logger.log("SalesForcePush - Is push enabled: false (user is null)", Tag)
            return false
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val systemAcceptedPush = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
            Logger.log("SalesForcePush - Is push enabled: $systemAcceptedPush, user accepted: ${settings.userAcceptedPush}", Tag)
            systemAcceptedPush && settings.userAcceptedPush
        } else {
            Logger.log("SalesForcePush - Is push enabled: ${settings.userAcceptedPush}", Tag)
            settings.userAcceptedPush
        }
    }

    /**
     * The state changes at once, but the SDK enable or disable runs only when requestSdk hands
     * over an SDK with its push module ready.
     */
    override fun setPushEnabled(allowNotifications: Boolean) {
        SFMCSdk.requestSdk {
            it.mp {
                Logger.log("SalesForcePush - Set push enabled: $allowNotifications", Tag)
                if (allowNotifications) {
                    it.pushMessageManager.enablePush()
                }
                else {
                    it.pushMessageManager.disablePush()
                }
            }
        }
        _state.update { current -> current.copy(isPushEnabled = allowNotifications) }
    }

    /**
     * The checks run in order, and the first match returns false. For example, with no nudge yet,
     * not accepted, 2 prior requests and 5 sessions, the result is true and the flag is set, so a
     * second call returns false. A request count of 3 or more, or fewer than 5 sessions, also
     * blocks the nudge.
     */
    override fun shouldShowPushNudgeRequest(): Boolean {
        if (hasNudgedUserThisSession) {
            Logger.log("SalesForcePush - User has already been nudged this session, not showing push nudge request", Tag)
            return false
        }

        if (settings.userAcceptedPush) {
            Logger.log("SalesForcePush - User has already accepted push notifications, not showing push nudge request", Tag)
            return false
        }

        if (settings.userPushRequestCount >= 3) {
            Logger.log("SalesForcePush - User has already declined push notifications more than 3 times, not showing push nudge request", Tag)
            return false
        }

        if (settings.userSessionsCount < 5) {
            Logger.log("SalesForcePush - User has less than 5 sessions, not showing push nudge request", Tag)
            return false
        }

        hasNudgedUserThisSession = true
        return true
    }

    /**
     * The receipt prompt skips the session flag and both counts; only an earlier acceptance
     * suppresses it.
     */
    override fun shouldShowPushNudgeRequestForReceipt(): Boolean {
        if (settings.userAcceptedPush) {
            Logger.log("SalesForcePush - User has already accepted push notifications, not showing push nudge request", Tag)
            return false
        }

        return true
    }

    /**
     * Reads the SDK registration after init, logs it, and merges contact key and device id into
     * state.
     */
    private fun logRegistration() {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { pushSdk ->
                buildString {
                    append("ContactKey: ${pushSdk.registrationManager.contactKey}\n")
                    append("DeviceId: ${pushSdk.registrationManager.deviceId}\n")
                    append("SystemToken: ${pushSdk.registrationManager.systemToken}\n")
                    append("SignedString: ${pushSdk.registrationManager.signedString}\n")
                    pushSdk.registrationManager.attributes.forEach { (key, value) -> append("Attribute: $key = $value\n") }
                    pushSdk.registrationManager.tags.forEach { append("Tag: $it\n") }

                    Logger.log("SalesForcePush: $this", Tag)

                    // Blank values become null so they cannot overwrite values already in state.
                    val contactKey = pushSdk.registrationManager.contactKey?.nullIfBlank()
                    val deviceId = pushSdk.registrationManager.deviceId?.nullIfBlank()
                    _state.update { current ->
                        current.copy(
                            contactKey = contactKey ?: current.contactKey,
                            deviceId = deviceId ?: current.deviceId
                        )
                    }

                    // Runs an upsert that was queued while the device id was still missing.
                    if (shouldUpsertDeviceId) {
                        upsertDeviceId()
                    }
                }
            }
        }
    }

    /**
     * On each resume after a successful init, the permission is read again, so a change made in
     * system settings reaches the SDK.
     */
    private fun subscribeToAppEvents() {
        scope.launch {
            appStateManager.events.collectLatest { event ->
                when (event) {
                    is AppEvent.Resume -> {
                        if (initializationStatus?.status == 1) {
                            updatePushNotificationsPermission()
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * A login re-syncs push, then upserts the device id. A logout turns push off in both the SDK
     * and state, whatever the saved choice.
     */
    private fun subscribeToUserEvents() {
        scope.launch {
            userManager.events.collectLatest { event ->
                when (event) {
                    is IUserManager.UserEvent.Login -> {
                        updatePushNotificationsPermission()
                        upsertDeviceId()
                    }
                    is IUserManager.UserEvent.Logout -> {
                        setPushEnabled(false)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The key is committed to the SDK registration, which releases the delayed registration, and
     * is then written to state, Relewise and tracking.
     */
    private fun updateContactKey(contactKey: String) {
        Logger.log("Push - updateContactKey: $contactKey", "Push")

        SFMCSdk.requestSdk { sdk ->
            sdk.mp { pushSdk ->
                pushSdk.registrationManager.edit().apply {
                    setContactKey(contactKey)
                    this.commit()
                }
            }
        }

        _state.update { current -> current.copy(contactKey = contactKey) }

        // Relewise is told only once a device id is known; otherwise that step is skipped.
        _state.value.deviceId?.let { deviceId ->
            updateRelewise(deviceId, contactKey)
        }

        Tracking.salesforceId(contactKey)
    }

    /**
     * Skips the sync until the user manager has initialized, so a not-yet-loaded user is not read
     * as push disabled.
     */
    private fun updatePushNotificationsPermission() {
        if (!userManager.state.value.hasBeenInitialized) {
            Logger.log("SalesForcePush - User has not been initialized, not updating push notifications permission", Tag)
            return
        }

        setPushEnabled(isPushEnabled())
    }

    /**
     * Account id and email are passed only for User.Account and are null for other user types.
     */
    private fun updateRelewise(deviceId: String, contactKey: String) {
        Logger.log("Push - updateRelewise: $deviceId, $contactKey", "Push")

        val user = userManager.state.value.user
        relewiseService.trackUserUpdate(
            (user as? User.Account)?.accountId,
            (user as? User.Account)?.accountInfo?.email,
            contactKey,
            deviceId,
            settings.anonymousId,
            settings.market.countryCode.rawValue
        )
    }

    /**
     * With a device id, the upsert is launched and the queue flag is cleared at once, whatever the
     * request returns. Without one, the flag is set for logRegistration to pick up.
     */
    private fun upsertDeviceId() {
        _state.value.deviceId?.let { deviceId ->
            scope.launch {
                val culture = Culture(settings.market)
                // On success, result.data becomes the new contact key; on error, the call is only
                // logged.
                contactService.upsertContactId(deviceId, culture).let { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            Logger.log("SalesForcePush - Upsert device id '$deviceId' success", Tag)
                            updateContactKey(result.data)
                        }
                        is ApiResult.Error -> Logger.log("SalesForcePush - Upsert device id '$deviceId' failed", Tag)
                    }
                }
            }
            shouldUpsertDeviceId = false
        } ?: run {
            Logger.log("SalesForcePush - Device id is null, queueing upsert", Tag)
            shouldUpsertDeviceId = true
        }
    }

    companion object {
        private const val Tag = "SalesForcePush"
    }
}
