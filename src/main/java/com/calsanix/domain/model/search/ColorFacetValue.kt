package com.calsanix.domain.model.search

import com.calsanix.api.services.search.dto.ColorFacetValueDTO

/**
 * A colour facet option: key is the filter key sent back in search requests, color the colour
 * string to display.
 */
class ColorFacetValue(selected: Boolean, label: String, count: Int, val key: String, val color: String) : FacetValue(selected, label, count) {
    /**
     * Field-for-field copy of the DTO. color stays the string the DTO sends, unparsed.
     */
    constructor(dto: ColorFacetValueDTO) : this(dto.selected, dto.label, dto.count, dto.key, dto.color)
}
