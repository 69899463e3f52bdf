// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud

import android.util.Log

/** Receives the push module's log messages; [priority] is an android.util.Log priority. */
interface MCLogListener {
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?)

    /** Writes the messages to logcat. */
    class AndroidLogListener : MCLogListener {
        override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
            Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
        }
    }
}
