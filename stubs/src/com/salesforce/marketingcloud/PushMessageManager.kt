// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud

import android.util.Log

/** Whether this device takes push messages; kept in memory. */
class PushMessageManager internal constructor() {
    @Volatile
    var isPushEnabled: Boolean = false
        private set

    fun enablePush() {
        isPushEnabled = true
        MarketingCloudSdk.log(Log.DEBUG, TAG, "Push enabled")
    }

    fun disablePush() {
        isPushEnabled = false
        MarketingCloudSdk.log(Log.DEBUG, TAG, "Push disabled")
    }

    private companion object {
        const val TAG = "PushMessageManager"
    }
}
