// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.notifications

import android.app.PendingIntent
import android.content.Context
import android.util.Log
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.salesforce.marketingcloud.MarketingCloudSdk

/** Helpers that build push notifications with the Android notification APIs. */
object NotificationManager {
    private const val TAG = "NotificationManager"
    private const val DEFAULT_CHANNEL_ID = "marketing_push"
    private const val DEFAULT_CHANNEL_NAME = "Notifications"

    /** Builds the notification of one message; the app's code may change the builder before it is shown. */
    fun interface NotificationBuilder {
        fun setupNotificationBuilder(context: Context, message: NotificationMessage): NotificationCompat.Builder
    }

    /** Creates (or keeps) the default channel and returns its id. */
    @JvmStatic
    fun createDefaultNotificationChannel(context: Context): String {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(DEFAULT_CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(DEFAULT_CHANNEL_NAME)
                .build()
        )
        return DEFAULT_CHANNEL_ID
    }

    /**
     * A builder showing [message] on [channelId] with [smallIcon]; the title falls back to the app's
     * name, and tapping opens the app's launch activity and dismisses the notification.
     */
    @JvmStatic
    fun getDefaultNotificationBuilder(
        context: Context,
        message: NotificationMessage,
        channelId: String,
        smallIcon: Int,
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setContentTitle(message.title ?: context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(message.alert)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.alert))
            .setAutoCancel(true)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launchIntent ->
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    message.id.hashCode(),
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        return builder
    }

    /**
     * Gives the intent to run when [message] is tapped. This stand-in sends nothing anywhere, so no
     * open is recorded and [pendingIntent] is returned as it is; [autoCancel] is already covered by the
     * default builder's setAutoCancel(true).
     */
    @JvmStatic
    fun redirectIntentForAnalytics(
        context: Context,
        pendingIntent: PendingIntent,
        message: NotificationMessage,
        autoCancel: Boolean,
    ): PendingIntent {
        MarketingCloudSdk.log(Log.DEBUG, TAG, "Tap on ${message.id} not recorded (no analytics in this stand-in)")
        return pendingIntent
    }
}
