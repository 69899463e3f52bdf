/*
 * Passes the header to ProductDetailsDTO and adds a string value with optional lists of icons and
 * links.
 */
package com.calsanix.api.services.product.response

class HtmlDetailsDTO(
    header: String,
    val value: String,
    val icons: List<MediaDTO>?,
    val links: List<LinkDTO>?,
) : ProductDetailsDTO(header = header)
