/*
 * Carries the "Android" JSON string, read by Moshi and Java-serializable with a fixed version id.
 */
package com.calsanix.api.services.forceUpdate.dto

import com.squareup.moshi.Json

import java.io.Serializable

data class ForceUpdateDTO(
    @Json(name = "Android")
    val android: String
) : Serializable
{
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
