/*
 * Passes the header to ProductDetailsDTO and adds a type string with a list of
 * LabelingDetailsValueDTO entries.
 */
package com.calsanix.api.services.product.response

class LabelingDetailsDTO(
    header: String,
    val type: String,
    val value: List<LabelingDetailsValueDTO>,
) : ProductDetailsDTO(header = header)
