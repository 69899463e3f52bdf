// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.PushModule
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogLevel
import com.salesforce.marketingcloud.sfmcsdk.components.logging.LogListener

/**
 * The SDK once configured. Requests made with [requestSdk] before [configure] wait and run, in the
 * order made, as soon as it is configured.
 */
class SFMCSdk private constructor(private val pushModule: PushModule?) {

    /** Runs [block] with the push module; without one configured the request is dropped. */
    fun mp(block: (PushModule) -> Unit) {
        val module = pushModule
        if (module == null) {
            log(LogLevel.WARN, "No push module configured; request dropped")
            return
        }
        block(module)
    }

    companion object {
        private const val TAG = "SFMCSdk"
        private val lock = Any()
        private var instance: SFMCSdk? = null
        private val waiting = mutableListOf<(SFMCSdk) -> Unit>()

        @Volatile
        private var logLevel: LogLevel? = null

        @Volatile
        private var logListener: LogListener? = null

        /** Sends the SDK's messages of [level] and above to [listener]. */
        @JvmStatic
        fun setLogging(level: LogLevel, listener: LogListener) {
            logLevel = level
            logListener = listener
        }

        /**
         * Starts the modules of [config] (a second call keeps the first setup), runs the waiting
         * requests and reports the result to [onInitialized].
         */
        @JvmStatic
        fun configure(context: Context, config: SFMCSdkModuleConfig, onInitialized: (InitializationStatus) -> Unit) {
            val sdk: SFMCSdk
            val requests: List<(SFMCSdk) -> Unit>
            synchronized(lock) {
                val existing = instance
                if (existing == null) {
                    sdk = SFMCSdk(config.pushModuleConfig?.let { PushModule(it) })
                    instance = sdk
                    log(LogLevel.DEBUG, "Configured for ${context.packageName}: ${config.pushModuleConfig}")
                } else {
                    sdk = existing
                    log(LogLevel.WARN, "Already configured; the new config is ignored")
                }
                requests = waiting.toList()
                waiting.clear()
            }
            requests.forEach { it(sdk) }
            // This stub reports SUCCESS on every call, even without a push module, while the real
            // SDK can report FAILURE.
            onInitialized(InitializationStatus(InitializationStatus.SUCCESS))
        }

        /** Runs [block] with the SDK now if it is configured, else once it is. */
        @JvmStatic
        fun requestSdk(block: (SFMCSdk) -> Unit) {
            val sdk = synchronized(lock) {
                instance ?: run {
                    waiting.add(block)
                    null
                }
            } ?: return
            block(sdk)
        }

        private fun log(level: LogLevel, message: String) {
            val listener = logListener ?: return
            val minimum = logLevel ?: return
            if (level >= minimum) listener.log(level, TAG, message, null)
        }
    }
}
