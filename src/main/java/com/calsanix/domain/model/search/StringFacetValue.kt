/*
 * Holds a facet choice keyed by a string, built from its DTO or used as a fixed placeholder, and
 * passes selection, label and count to FacetValue.
 */
package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.StringFacetValueDTO

class StringFacetValue(selected: Boolean, label: String, count: Int, val key: String): FacetValue(selected, label, count) {
    constructor(dto: StringFacetValueDTO): this(dto.selected, dto.label, dto.count, dto.key)

    companion object {
        val mock = StringFacetValue(false, "mock", 0, "mock")
    }
}
