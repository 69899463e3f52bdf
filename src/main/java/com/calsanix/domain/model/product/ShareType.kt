/*
 * Path segment names used in product and variant share URLs.
 */
package com.calsanix.domain.model.product

enum class ShareType(val rawValue: String) {
    Product("product"),
    Variant("variant")
}
