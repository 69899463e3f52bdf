/*
 * Turns an optional external sign-in provider into the access method reported to tracking.
 */
package com.calsanix.domain.model.tracking

import com.calsanix.domain.managers.user.request.ExternalAuthenticationProvider

enum class AccessMethod(val trackValue: String) {
    Manual("manual"),
    Facebook("facebook"),
    ;

    companion object {
        /**
         * Only Facebook maps to Facebook, and null or any other provider falls back to Manual.
         */
        fun init(provider: ExternalAuthenticationProvider?) = when (provider) {
            ExternalAuthenticationProvider.Facebook -> Facebook
            else -> Manual
        }
    }
}
