/*
 * Lists the external sign-in providers; Moshi uses the capitalised Json names in JSON, while
 * rawValue holds lowercase strings.
 */
package com.calsanix.api.services.authentication.dto

import com.squareup.moshi.Json

enum class ExternalAuthenticationProviderDTO(val rawValue: String) {
    @Json(name = "Apple")
    Apple("apple"),
    @Json(name = "Facebook")
    Facebook("facebook");
}
