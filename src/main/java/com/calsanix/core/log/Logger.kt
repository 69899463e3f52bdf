package com.calsanix.core.log

import android.util.Log
import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.NetworkStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException

/**
 * The app's log: every entry goes to Logcat and to the crash reporter, where plain messages become
 * breadcrumbs of the next report and errors and critical logs are recorded as non-fatal reports.
 */
object Logger {
    private const val defaultTag = "Calsanix"

    /** Null when Firebase is not set up in this build; the entries then only go to Logcat. */
    private val crashlytics: FirebaseCrashlytics? by lazy {
        // getInstance throws IllegalStateException when no default FirebaseApp is initialised.
        // Being lazy, the check runs on the first log, not when Logger is loaded.
        try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
    }

    fun log(message: String, tag: String? = null) {
        val resolvedTag = tag ?: defaultTag
        Log.d(resolvedTag, message)
        // The tag is folded into the text, because a Crashlytics breadcrumb has no tag of its own.
        crashlytics?.log("$resolvedTag: $message")
    }

    fun logError(error: Throwable) {
        // The message may be null, and toString then gives at least the class name.
        Log.e(defaultTag, error.message ?: error.toString(), error)
        crashlytics?.recordException(error)
    }

    /**
     * Errors caused by a missing or failing connection are expected on mobile networks and only
     * logged as a message.
     */
    fun logErrorIfNotRelatedToBadNetwork(error: Throwable) {
        if (error.isRelatedToBadNetwork()) {
            log("Network related error: $error")
        } else {
            logError(error)
        }
    }

    /**
     * Logs the error, then reports it as a failure that should never happen (Log.wtf).
     */
    fun logErrorThenFatalError(error: Throwable) {
        logError(error)
        Log.wtf(defaultTag, error)
    }

    fun logCritical(criticalLog: CriticalLog) {
        // A CriticalLog is a Throwable, so it is recorded as a non-fatal report like any other
        // error.
        logError(criticalLog)
    }

    /**
     * Logs the critical log, then reports it as a failure that should never happen (Log.wtf).
     */
    fun logCriticalThenFatalError(criticalLog: CriticalLog) {
        logCritical(criticalLog)
        Log.wtf(defaultTag, criticalLog)
    }

    /**
     * This walks the whole cause chain, so an IOException wrapped in another exception still
     * counts. any stops at the first match.
     */
    private fun Throwable.isRelatedToBadNetwork(): Boolean =
        generateSequence(this) { it.cause }.any {
            // Every IOException counts, including timeouts and unknown hosts. An ApiException
            // counts only when its status is NoNetwork.
            it is IOException || (it is ApiException && it.networkStatus == NetworkStatus.NoNetwork)
        }
}
