package com.calsanix.core.deeplink

import com.calsanix.api.services.contentService.dto.reusable.ContentTypeDTO
import com.calsanix.domain.model.product.ShareType

/**
 * Reads the parts of shop links that the deep-link patterns of DeepLinkScreenDestination extract.
 */
object DeepLinkParser {

    /**
     * A web link ".../{locale}/.../{identifier}?variant={variant}": the identifier is the last path
     * segment, an id or a slug ending in "-{id}". A product page carries the selected variant in
     * the query and gives Product; without a variant a numeric id names a content page. Anything
     * else is not supported (null).
     */
    fun handleWebLink(identifier: String, variant: String?): DeepLinkIdentifier? {
        // A slug "blue-chair-123" gives "123". An identifier without '-' is taken whole. A
        // trailing '-' leaves an empty id, which is rejected.
        val id = identifier.substringAfterLast('-').trim()
        if (id.isEmpty()) return null

        // A variant in the query makes this a product page whatever the id looks like, so
        // productId may be non-numeric.
        if (!variant.isNullOrBlank()) {
            return DeepLinkIdentifier.Product(productId = id, variant = variant)
        }

        // Without a variant only a numeric id is accepted, so a bare slug such as "blue-chair"
        // gives null.
        return id.toIntOrNull()?.let { DeepLinkIdentifier.Content(contentId = it) }
    }

    /**
     * A share link ".../share/{locale}/{shareType}/{shareId}" as built by ShareIdentifier: a
     * product, a variant, or a content page of a known content type with a numeric id. Anything
     * else is not supported (null).
     */
    fun handleShareLink(shareType: String, shareId: String): DeepLinkIdentifier? {
        if (shareId.isBlank()) return null

        return when (shareType) {
            ShareType.Product.rawValue -> DeepLinkIdentifier.Product(productId = shareId, variant = null)
            ShareType.Variant.rawValue -> DeepLinkIdentifier.Variant(variant = shareId)
            else -> {
                // The result is checked against both null and Unknown, and either one rejects the
                // link.
                val contentType = ContentTypeDTO(shareType)
                if (contentType == null || contentType == ContentTypeDTO.Unknown) return null
                shareId.toIntOrNull()?.let { DeepLinkIdentifier.Content(contentId = it) }
            }
        }
    }
}
