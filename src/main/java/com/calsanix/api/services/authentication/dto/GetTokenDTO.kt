/*
 * Holds a token response that Moshi maps from PascalCase JSON keys into three non-nullable
 * strings.
 */
package com.calsanix.api.services.authentication.dto

import com.squareup.moshi.Json

data class GetTokenDTO(
    @Json(name = "AccountId")
    val accountId: String,

    @Json(name = "Token")
    val token: String,

    @Json(name = "Culture")
    val culture: String
)
