// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.sfmcsdk.components.logging

import android.util.Log

/** Receives the SDK's log messages. */
interface LogListener {
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?)

    /** Writes the messages to logcat. */
    class AndroidLogger : LogListener {
        override fun log(level: LogLevel, tag: String, message: String, throwable: Throwable?) {
            Log.println(level.priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
