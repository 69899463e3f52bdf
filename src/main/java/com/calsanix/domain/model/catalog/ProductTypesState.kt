/*
 * Holds the product type facets on offer, the ones selected and the total result count, all empty
 * or zero by default.
 */
package com.calsanix.domain.model.catalog

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.search.LabeledValue
import com.calsanix.domain.model.search.StringFacetValue
import kotlinx.collections.immutable.ImmutableList

/**
 * Selections here are LabeledValue, while FiltersState stores its selections as plain strings.
 */
data class ProductTypesState(
	val productTypes: ImmutableList<StringFacetValue> = emptyImmutableList(),
	val selectedProductTypes: ImmutableList<LabeledValue> = emptyImmutableList(),
	val totalResults: Int = 0
)
