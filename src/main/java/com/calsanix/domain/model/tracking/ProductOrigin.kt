/*
 * Tags where a product came from, using tracking strings that are capitalised exactly like the
 * enum names.
 */
package com.calsanix.domain.model.tracking

enum class ProductOrigin(val trackValue: String) {
    System("System"),
    Editor("Editor"),
    Recommendation("Recommendation"),
}
