/*
 * Passes the header to ProductDetailsDTO and holds a list of ProductDetailsValueDTO entries, each
 * with its own key.
 */
package com.calsanix.api.services.product.response

class KeyValueDetailsDTO(
    header: String,
    val value: List<ProductDetailsValueDTO>,
) : ProductDetailsDTO(header = header)
