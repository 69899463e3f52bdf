/*
 * Pairs an Int value with a key that is passed up to ProductDetailsValueDTO.
 */
package com.calsanix.api.services.product.response

class IntDetailsValueDTO(
    key: String,
    val value: Int,
) : ProductDetailsValueDTO(key = key)
