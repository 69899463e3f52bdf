package com.calsanix.core

import com.calsanix.api.model.constants.ApiConstants
import com.calsanix.domain.model.user.Market
import org.threeten.bp.LocalTime
import com.adyen.checkout.core.api.Environment as AdyenEnvironment

object Constants {
    object Payment {
        object Adyen {
            /** Placeholder client key of the Adyen test environment, in the form the SDK accepts (test_ and 32 letters or digits). */
            const val clientKey = "test_YOURADYENTESTCLIENTKEY0000000000"
            /**
             * Must stay TEST while clientKey is a test key. The environment and the key have to
             * match.
             */
            val environment: AdyenEnvironment = AdyenEnvironment.TEST
        }
    }

    object Permissions {
        /**
         * A permission request answered after this moment (half a second ago) was answered by the
         * system without showing the prompt, i.e. the permission is permanently declined.
         */
        val maxResponseCheckupTimePermanentlyDeclined: LocalTime
            get() = LocalTime.now().minusNanos(500_000_000)
    }

    object Validation {
        /** Allowed password lengths, both ends included. */
        val passwordLength: IntRange = 8..20
    }

    object Website {
        object Redirect {
            /**
             * Always the de-DE page, whatever the market.
             */
            const val impressumUrl = "${ApiConstants.Website.baseUrl}/de-DE/impressum"

            fun customerServiceUrl(market: Market): String =
                "${ApiConstants.Website.baseUrl}/${market.culture}/customer-service"
        }
    }

    /** The custom keys the app sets on crash reports. */
    val firebaseCustomKeys = listOf("market", "dalvikHeapSizeMB", "contentId")
}
