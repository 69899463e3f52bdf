// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.notifications

/** How the app builds its notifications: the [notificationBuilder] given to [create]. */
class NotificationCustomizationOptions private constructor(
    val notificationBuilder: NotificationManager.NotificationBuilder,
) {
    companion object {
        @JvmStatic
        fun create(notificationBuilder: NotificationManager.NotificationBuilder): NotificationCustomizationOptions =
            NotificationCustomizationOptions(notificationBuilder)
    }
}
