/*
 * One text-keyed facet choice; count, label and selection go to FacetValueDTO.
 */
package com.calsanix.api.services.search.dto

class StringFacetValueDTO(
        count: Int,
        label: String,
        selected: Boolean,
        val key: String
) : FacetValueDTO(count, label, selected)
