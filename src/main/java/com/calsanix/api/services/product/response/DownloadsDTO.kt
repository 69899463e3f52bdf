/*
 * Holds a download's description and URL, both as required, non-null strings.
 */
package com.calsanix.api.services.product.response

data class DownloadsDTO(
    val description: String,
    val url: String,
)
