/*
 * Text detail section; the header is forwarded to ProductDetailsDTO, and icons and links may be
 * null.
 */
package com.calsanix.api.services.product.response

class TextDetailsDTO(
    header: String,
    val value: String,
    val icons: List<MediaDTO>?,
    val links: List<LinkDTO>?
): ProductDetailsDTO(header)
