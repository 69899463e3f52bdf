/*
 * Sealed base for facets, so a when over its subclasses can be exhaustive.
 */
package com.calsanix.api.services.search.dto

sealed class FacetDTO(val isVariant: Boolean, val key: FacetKeyDTO, val path: String, val type: FacetTypeDTO)
