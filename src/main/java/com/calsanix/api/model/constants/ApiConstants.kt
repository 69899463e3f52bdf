package com.calsanix.api.model.constants

/**
 * Endpoints and keys of the backends the app talks to. The keys are placeholders. The API base URL
 * is a setting: the Java system property "calsanix.api.baseUrl", by default the local stand-in
 * backend on this machine. Base URLs are given without a trailing slash.
 */
object ApiConstants {
    object Api {
        /**
         * Read once, when Api is first used. Setting the property after that has no effect.
         */
        val baseApiUrl: String = System.getProperty("calsanix.api.baseUrl") ?: "http://127.0.0.1:8089"
        const val apiKey = "YOUR_API_SUBSCRIPTION_KEY"
    }

    object Relewise {
        object Api {
            /**
             * Unless set on its own, this follows calsanix.api.baseUrl, with /relewise appended.
             */
            val baseUrl: String = System.getProperty("calsanix.relewise.baseUrl") ?: "${ApiConstants.Api.baseApiUrl}/relewise"
            const val urlKey = "YOUR_RELEWISE_DATASET_ID"
            const val apiKey = "YOUR_RELEWISE_API_KEY"
        }
    }

    object SalesForce {
        const val apiKey = "YOUR_SALESFORCE_APPLICATION_ID"
        const val apiSecret = "YOUR_SALESFORCE_ACCESS_TOKEN"
        const val apiUrl = "https://salesforce.example.test/"
    }

    object Website {
        const val baseUrl = "https://shop.example.test"
        /**
         * baseUrl with /share appended. It changes whenever baseUrl changes.
         */
        const val baseShareUrl = "$baseUrl/share"
    }
}
