/*
 * Groups fixed strings the domain layer uses: crash-report custom keys, keys for stored settings,
 * an Adyen drop-in result value, analytics credentials, a tracking fallback, and the website base
 * URL. Nested objects namespace each group so callers write paths like
 * DomainConstants.SettingKeys.Market.
 */
package com.calsanix.domain.model.constants

import com.calsanix.api.model.constants.ApiConstants

object DomainConstants {
    object FirebaseCustomKeys {
        const val Market = "market"
        const val ContentId = "contentId"
        const val DalvikHeapSizeMB = "dalvikHeapSizeMB"
    }

    object Payment {
        object Adyen {
            object DropInResult {
                const val refused = "refused"
            }
        }
    }

    object SettingKeys {
        const val CurrentDataVersion = "CurrentDataVersion"
        const val Market = "Market"
        const val Authentication = "Authentication"
        const val User = "User"
    }

    object Website {
        /**
         * Taken from the API layer's constants, so both layers share one base URL.
         */
        val baseUrl = ApiConstants.Website.baseUrl
    }

    object MParticle {
        const val apiKey = "YOUR_MPARTICLE_API_KEY"
        const val apiSecret = "YOUR_MPARTICLE_API_SECRET"
    }

    object Tracking {
        const val Unknown = "unknown"
    }
}
