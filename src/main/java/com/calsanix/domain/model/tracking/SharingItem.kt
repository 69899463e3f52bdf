/*
 * Describes a shared product or content item and derives each tracking field from it: products
 * report their id and the product details screen class, while content reports its type and name.
 */
package com.calsanix.domain.model.tracking

sealed class SharingItem {
    data class Product(val productId: String) : SharingItem()
    data class Content(val type: String, val name: String) : SharingItem()

    fun getScreenName() = when (this) {
        is Product -> productId
        is Content -> name
    }

    fun getScreenClass(): String = when (this) {
        is Product -> ScreenClass.ProductDetails.trackValue
        is Content -> type
    }

    /**
     * Products have no action, so this yields null for them.
     */
    fun getAction() = when (this) {
        is Product -> null
        is Content -> name
    }

    fun getContentType(): String = when (this) {
        is Product -> "product"
        is Content -> type
    }

    fun getItemId(): String? = when (this) {
        is Product -> productId
        is Content -> null
    }
}
