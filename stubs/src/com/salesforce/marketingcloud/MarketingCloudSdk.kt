// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud

import android.util.Log

/** Log settings of the push module; messages go to the listener when their priority is at least the level. */
object MarketingCloudSdk {
    @Volatile
    private var logLevel: Int = Log.WARN

    @Volatile
    private var logListener: MCLogListener? = null

    /** [level] is an android.util.Log priority (Log.VERBOSE … Log.ASSERT). */
    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    @JvmStatic
    fun setLogListener(listener: MCLogListener?) {
        logListener = listener
    }

    internal fun log(priority: Int, tag: String, message: String, throwable: Throwable? = null) {
        val listener = logListener ?: return
        if (priority >= logLevel) listener.log(priority, tag, message, throwable)
    }
}
