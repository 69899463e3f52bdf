package com.calsanix.core.deeplink

/**
 * What an incoming shop link points at.
 */
sealed class DeepLinkIdentifier {
    /**
     * variant is null for a product share link, which names no selected variant.
     */
    data class Product(val productId: String, val variant: String?) : DeepLinkIdentifier()

    data class Variant(val variant: String) : DeepLinkIdentifier()

    data class Content(val contentId: Int) : DeepLinkIdentifier()
}
