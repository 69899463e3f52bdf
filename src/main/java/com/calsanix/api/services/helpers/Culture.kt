package com.calsanix.api.services.helpers

import java.io.Serializable

/**
 * The culture a request is made in, sent as its culture code (e.g. "da-DK") in queries, headers
 * and bodies.
 */
data class Culture(val cultureCode: String) : Serializable {
    companion object {
        /**
         * Fixed, so serialized Cultures stay readable while cultureCode is unchanged.
         */
        private const val serialVersionUID = 1L
    }
}
