/*
 * Extends ProductColorDTO with a list of color codes and a luminance, and hands the name to the
 * base class.
 */
package com.calsanix.api.services.product.response

class DualProductColorDTO(
    val codes: List<String>,
    val luminance: LuminanceDTO,
    name: String,
) : ProductColorDTO(name)
