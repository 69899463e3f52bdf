// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud

import android.util.Log
import java.util.UUID

/**
 * This device's registration, kept in memory: a device id made when the module starts, and the
 * contact key set through [edit]. Without a push transport there is no system token or signed
 * string, and the app sets no attributes or tags, so those stay empty.
 */
class RegistrationManager internal constructor() {
    val deviceId: String = UUID.randomUUID().toString()

    @Volatile
    var contactKey: String? = null
        private set

    val systemToken: String? = null
    val signedString: String? = null
    val attributes: Map<String, String> = emptyMap()
    val tags: Set<String> = emptySet()

    fun edit(): Editor = Editor()

    /** Collects changes; [commit] applies them together. */
    inner class Editor internal constructor() {
        private var newContactKey: String? = null

        fun setContactKey(contactKey: String): Editor = apply { newContactKey = contactKey }

        fun commit(): Boolean {
            newContactKey?.let { contactKey = it }
            MarketingCloudSdk.log(Log.DEBUG, TAG, "Registration updated: deviceId=$deviceId, contactKey=$contactKey")
            return true
        }
    }

    private companion object {
        const val TAG = "RegistrationManager"
    }
}
