/*
 * Holds the Boolean from an existence check, read from the Exists key.
 */
package com.calsanix.api.services.account.dto

import com.squareup.moshi.Json

data class ExistsDTO(
    @Json(name = "Exists") val exists: Boolean,
)
