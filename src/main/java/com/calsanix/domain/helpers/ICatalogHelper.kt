/*
 * Declares catalog operations that each act on the Catalog passed in. fetchProducts is a suspend
 * call that reports failures through handleError and may hand an Effect to the optional
 * showConfetti callback. The other members cover paging, filter and sort clicks, and resets; the
 * price-range click also takes the Market.
 */
package com.calsanix.domain.helpers

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.Effect
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.domain.model.user.Market
import kotlin.ranges.ClosedRange

interface ICatalogHelper {
	suspend fun fetchProducts(
		catalog: Catalog,
		showConfetti: ((value: Effect?) -> Unit)?,
		handleError: suspend (error: ManagerResult<*>) -> Unit
	)

	fun loadMore(catalog: Catalog)
	fun clickResetFilters(catalog: Catalog)
	fun clickResetProductTypes(catalog: Catalog)
	fun clickColor(catalog: Catalog, value: ColorFacetValue, selected: Boolean)
	fun clickMaterial(catalog: Catalog, value: StringFacetValue, selected: Boolean)
	fun clickSorting(catalog: Catalog, sort: SearchSort)
	fun clickPriceRange(catalog: Catalog, market: Market, range: ClosedRange<Int>)
	fun clickInStock(catalog: Catalog, selected: Boolean)
	fun clickProductType(catalog: Catalog, value: StringFacetValue, selected: Boolean)
}
