package com.calsanix.api.services.product.response

/**
 * Information about value type.
 *
 * @property value Information about value represented as boolean.
 */
class BooleanDetailsValueDTO(
    key: String,
    val value: BooleanValueDTO,
) : ProductDetailsValueDTO(key)
