/*
 * A link's text plus one of two targets: a reference or a plain URL string; being sealed, a when
 * over it can be exhaustive.
 */
package com.calsanix.api.services.product.response

sealed class LinkDTO(val text: String) {
    class ReferenceLinkDTO(text: String, val reference: ReferenceDTO) : LinkDTO(text)
    class UrlLinkDTO(text: String, val url: String) : LinkDTO(text)
}
