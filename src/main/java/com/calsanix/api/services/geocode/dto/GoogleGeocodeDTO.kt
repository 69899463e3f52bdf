/*
 * Models the top-level geocode JSON: the result list, a status string, and an error_message that
 * may be null.
 */
package com.calsanix.api.services.geocode.dto

import com.squareup.moshi.Json

import java.io.Serializable

data class GoogleGeocodeDTO (
    @Json(name = "results")
    val results: List<ResultDTO>,
    @Json(name = "status")
    val status: String,
    @Json(name = "error_message")
    val errorMessage: String?
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
