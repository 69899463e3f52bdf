/*
 * One boolean facet value: a Boolean key plus the shared count, label and selected fields.
 */
package com.calsanix.api.services.search.dto

class BooleanFacetValueDTO(
    count: Int,
    label: String,
    selected: Boolean,
    val key: Boolean,
) : FacetValueDTO(
        count,
        label,
        selected,
    )
