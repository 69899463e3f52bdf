/*
 * Sealed base for facet entries: a selection flag, a label and a count that defaults to zero.
 */
package com.calsanix.domain.model.search

sealed class FacetValue(
    val selected: Boolean,
    val label: String,
    val count: Int = 0,
)
