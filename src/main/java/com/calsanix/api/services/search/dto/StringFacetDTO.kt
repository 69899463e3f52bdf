/*
 * A facet whose choices are text-keyed values; the shared facet fields go to FacetDTO.
 */
package com.calsanix.api.services.search.dto

class StringFacetDTO(
        isVariant: Boolean,
        key: FacetKeyDTO,
        path: String,
        type: FacetTypeDTO,
        val values: List<StringFacetValueDTO>
) : FacetDTO(isVariant, key, path, type)
