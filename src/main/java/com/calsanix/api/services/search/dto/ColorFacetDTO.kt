/*
 * A color facet; unlike the boolean facet, its value list may be null.
 */
package com.calsanix.api.services.search.dto

class ColorFacetDTO(
    isVariant: Boolean,
    key: FacetKeyDTO,
    path: String,
    type: FacetTypeDTO,
    val values: List<ColorFacetValueDTO>?,
) : FacetDTO(isVariant, key, path, type)
