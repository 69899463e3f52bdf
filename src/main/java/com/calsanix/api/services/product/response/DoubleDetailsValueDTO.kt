/*
 * Pairs a Double value with a key that is passed up to ProductDetailsValueDTO.
 */
package com.calsanix.api.services.product.response

class DoubleDetailsValueDTO(
    key: String,
    val value: Double,
) : ProductDetailsValueDTO(key = key)
