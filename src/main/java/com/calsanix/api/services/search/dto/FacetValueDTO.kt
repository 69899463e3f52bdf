/*
 * Sealed base holding the count, label and selected flag shared by all facet values.
 */
package com.calsanix.api.services.search.dto

sealed class FacetValueDTO(val count: Int, val label: String, val selected: Boolean)
