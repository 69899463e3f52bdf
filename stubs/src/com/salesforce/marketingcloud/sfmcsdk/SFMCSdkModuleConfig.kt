// Local stand-in for the marketing-cloud push SDK (com.salesforce.marketingcloud.*), a library no registry
// here serves. It holds only the members SalesForcePushManager calls, written from that caller: no network,
// all state in memory.
package com.salesforce.marketingcloud.sfmcsdk

import com.salesforce.marketingcloud.MarketingCloudConfig

/** The modules SFMCSdk.configure starts; here only the push module. */
class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {
    class Builder {
        var pushModuleConfig: MarketingCloudConfig? = null

        fun build(): SFMCSdkModuleConfig = SFMCSdkModuleConfig(pushModuleConfig)
    }
}
