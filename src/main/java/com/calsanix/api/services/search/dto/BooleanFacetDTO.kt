/*
 * A boolean facet, holding the shared FacetDTO fields plus its true/false values.
 */
package com.calsanix.api.services.search.dto

class BooleanFacetDTO(
    isVariant: Boolean,
    key: FacetKeyDTO,
    path: String,
    type: FacetTypeDTO,
    val values: List<BooleanFacetValueDTO>,
) : FacetDTO(isVariant, key, path, type)
