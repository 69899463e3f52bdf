/*
 * A range facet carrying four integer bounds: floor, ceil, min and max.
 */
package com.calsanix.api.services.search.dto

class RangeFacetDTO(
    isVariant: Boolean,
    key: FacetKeyDTO,
    path: String,
    type: FacetTypeDTO,
    val floor: Int,
    val ceil: Int,
    val min: Int,
    val max: Int,
) : FacetDTO(isVariant, key, path, type)
