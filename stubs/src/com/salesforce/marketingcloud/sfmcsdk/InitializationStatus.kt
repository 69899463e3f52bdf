// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.sfmcsdk

/** The result of SFMCSdk.configure: [status] is [SUCCESS] (1) or [FAILURE] (-1). */
class InitializationStatus internal constructor(val status: Int) {
    override fun toString(): String = "InitializationStatus(status=$status)"

    companion object {
        const val SUCCESS = 1
        const val FAILURE = -1
    }
}
