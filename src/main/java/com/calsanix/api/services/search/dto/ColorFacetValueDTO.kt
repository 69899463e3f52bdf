/*
 * One color facet value, with a string key and a color string beside the shared fields.
 */
package com.calsanix.api.services.search.dto

class ColorFacetValueDTO(
    count: Int,
    label: String,
    selected: Boolean,
    val key: String,
    val color: String,
) : FacetValueDTO(
        count,
        label,
        selected,
    )
