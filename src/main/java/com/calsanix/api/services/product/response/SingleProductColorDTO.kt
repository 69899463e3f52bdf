/*
 * A single color: a code list and luminance, with the name forwarded to ProductColorDTO.
 */
package com.calsanix.api.services.product.response

class SingleProductColorDTO(
    val codes: List<String>,
    val luminance: LuminanceDTO,
    name: String
): ProductColorDTO(name)
