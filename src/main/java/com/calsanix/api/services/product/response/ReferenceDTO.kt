/*
 * Value-compared record of a referenced item's id, title and type.
 */
package com.calsanix.api.services.product.response

data class ReferenceDTO(
    val id: String,
    val title: String,
    val type: String
)
