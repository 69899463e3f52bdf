package com.calsanix.api.services.product.response

/**
 * Information about value type as boolean.
 *
 * @property value Boolean value.
 * @property formatted Boolean value formatted as string.
 */
data class BooleanValueDTO(
    val value: Boolean,
    val formatted: String,
)
