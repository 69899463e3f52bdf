package com.calsanix.api.services.product.response

/**
 * Detail entry whose value is a single string, tagged by its key.
 */
class StringDetailsValueDTO(
    key: String,
    val value: String,
) : ProductDetailsValueDTO(key = key)
