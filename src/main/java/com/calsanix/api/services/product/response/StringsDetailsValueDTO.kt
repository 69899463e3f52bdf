package com.calsanix.api.services.product.response

/**
 * Detail entry whose value is a list of strings, tagged by its key.
 */
class StringsDetailsValueDTO(
    key: String,
    val value: List<String>,
) : ProductDetailsValueDTO(key = key)
