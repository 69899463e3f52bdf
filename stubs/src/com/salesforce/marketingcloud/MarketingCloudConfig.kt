// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud

import android.content.Context
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions

/** Settings of the push module, made with [builder]. */
class MarketingCloudConfig private constructor(
    val packageName: String,
    val applicationId: String,
    val accessToken: String,
    val senderId: String,
    val marketingCloudServerUrl: String,
    val delayRegistrationUntilContactKeyIsSet: Boolean,
    val notificationCustomizationOptions: NotificationCustomizationOptions?,
    val analyticsEnabled: Boolean,
    val piAnalyticsEnabled: Boolean,
) {
    // The access token is a secret and stays out of the text.
    override fun toString(): String =
        "MarketingCloudConfig(packageName=$packageName, applicationId=$applicationId, senderId=$senderId, " +
            "serverUrl=$marketingCloudServerUrl, delayRegistrationUntilContactKeyIsSet=$delayRegistrationUntilContactKeyIsSet, " +
            "analyticsEnabled=$analyticsEnabled, piAnalyticsEnabled=$piAnalyticsEnabled)"

    class Builder internal constructor() {
        private var appId = ""
        private var token = ""
        private var sender = ""
        private var serverUrl = ""
        private var delayRegistration = false
        private var customizationOptions: NotificationCustomizationOptions? = null
        private var analytics = false
        private var piAnalytics = false

        fun setApplicationId(applicationId: String): Builder = apply { appId = applicationId }
        fun setAccessToken(accessToken: String): Builder = apply { token = accessToken }
        fun setSenderId(senderId: String): Builder = apply { sender = senderId }
        fun setMarketingCloudServerUrl(url: String): Builder = apply { serverUrl = url }
        fun setDelayRegistrationUntilContactKeyIsSet(delay: Boolean): Builder = apply { delayRegistration = delay }
        fun setNotificationCustomizationOptions(options: NotificationCustomizationOptions): Builder =
            apply { customizationOptions = options }
        fun setAnalyticsEnabled(enabled: Boolean): Builder = apply { analytics = enabled }
        fun setPiAnalyticsEnabled(enabled: Boolean): Builder = apply { piAnalytics = enabled }

        /** The config is made for the app that [context] belongs to. */
        fun build(context: Context): MarketingCloudConfig = MarketingCloudConfig(
            context.packageName, appId, token, sender, serverUrl, delayRegistration, customizationOptions, analytics, piAnalytics
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
