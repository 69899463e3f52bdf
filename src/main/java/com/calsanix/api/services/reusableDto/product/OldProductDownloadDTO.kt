/*
 * Holds one downloadable item of a product, read from PascalCase JSON keys.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldProductDownloadDTO(
    @Json(name = "Name") val name: String,
    @Json(name = "Url") val url: String,
    @Json(name = "Description") val description: String,
)
