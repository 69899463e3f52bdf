/*
 * Tells whether a facet came from a filter or a product type.
 */
package com.calsanix.domain.model.tracking

enum class FacetOrigin(val trackValue: String) {
    Filter("filter"),
    /**
     * The tracking value keeps its camel case as "productType".
     */
    ProductType("productType"),
}
