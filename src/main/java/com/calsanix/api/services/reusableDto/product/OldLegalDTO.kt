/*
 * Legal labelling flags for a product, each a required Boolean under its capitalized JSON key.
 */
package com.calsanix.api.services.reusableDto.product

import com.squareup.moshi.Json

data class OldLegalDTO(
    @Json(name = "Ce")
    val ce: Boolean,
    @Json(name = "ChildrenUnapproved")
    val childrenUnapproved: Boolean,
    @Json(name = "ElectronicsDumping")
    val electronicsDumping: Boolean
)
