package com.calsanix.api.services.product.response

/**
 * Text block with a title and a description.
 *
 * @property title Title.
 * @property description Description.
 */
data class AnnaAndClaraTextDTO(
    val title: String,
    val description: String,
)
