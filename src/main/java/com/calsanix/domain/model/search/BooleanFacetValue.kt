package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.BooleanFacetValueDTO

/**
 * A facet option keyed by a boolean, such as the in-stock filter.
 */
class BooleanFacetValue(selected: Boolean, label: String, count: Int, val key: Boolean) : FacetValue(selected, label, count) {
    /**
     * Copies the DTO fields unchanged; selected, label and count go to FacetValue.
     */
    constructor(dto: BooleanFacetValueDTO) : this(dto.selected, dto.label, dto.count, dto.key)
}
