/*
 * Carries an image, a link, a text and a title together as one immutable data value.
 */
package com.calsanix.api.services.product.response

data class DiyProjectTeaserDTO(
    val image: MediaDTO,
    val link: LinkDTO,
    val text: String,
    val title: String,
)
