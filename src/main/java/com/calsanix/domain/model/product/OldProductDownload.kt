/*
 * Holds a download's name, URL and description as immutable strings.
 */
package com.calsanix.domain.model.product

data class OldProductDownload(
    val name: String,
    val url: String,
    val description: String
)
