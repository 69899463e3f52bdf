/*
 * Holds one address part from the geocode JSON: its long_name text and the type tags that classify
 * it.
 */
package com.calsanix.api.services.geocode.dto

import com.squareup.moshi.Json

import java.io.Serializable

data class AddressComponentsDTO (
    @Json(name = "long_name")
    val longName: String,
    @Json(name = "types")
    val types: List<String>
) : Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
