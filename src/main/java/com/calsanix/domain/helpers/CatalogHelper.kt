/*
 * Runs product searches for a catalog screen and keeps the catalog's observable state holders in
 * sync with the results. Filter and product-type clicks are forwarded to FiltersHelper and
 * ProductTypesHelper together with the catalog's searchRequest. fetchProducts sets the loading
 * state and calls the search service, then merges the products: page 1 replaces them, later pages
 * append. It then loads enrichments for category or room searches, fetches categories to choose
 * the next category, and marks loading Finished. loadMore does not fetch anything; it only
 * advances the page in searchRequest, and only while loading is Finished.
 */
package com.calsanix.domain.helpers

import com.calsanix.api.services.catalog.ICatalogService
import com.calsanix.api.services.contentService.IContentService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.search.ISearchService
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.catalog.Catalog
import com.calsanix.domain.model.catalog.CatalogLoadingState
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.enrichments.Enrichment
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.domain.model.search.Effect
import com.calsanix.domain.model.search.SearchRequest
import com.calsanix.domain.model.search.SearchRequest.SearchRequestType
import com.calsanix.domain.model.search.SearchResult
import com.calsanix.domain.model.search.SearchSort
import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlin.ranges.ClosedRange

class CatalogHelper @Inject constructor(
    private val searchService: ISearchService,
    private val contentService: IContentService,
    private val catalogService: ICatalogService,
    private val userManager: IUserManager,
    private val settings: ISettings
) : ICatalogHelper {

    /**
     * Like the filter methods below, this passes the same state holder in both state parameter
     * positions of the helper.
     */
    override fun clickProductType(catalog: Catalog, value: StringFacetValue, selected: Boolean) =
        ProductTypesHelper.clickProductType(
            catalog.searchRequest,
            catalog.productTypesState,
            catalog.productTypesState,
            value,
            selected
        )

    override fun clickResetProductTypes(catalog: Catalog) =
        ProductTypesHelper.clickResetProductTypes(
            catalog.searchRequest,
            catalog.productTypesState,
            catalog.productTypesState
        )

    override fun clickPriceRange(catalog: Catalog, market: Market, range: ClosedRange<Int>) =
        FiltersHelper.clickPriceRange(catalog.searchRequest, catalog.filtersState, catalog.filtersState, market, range)

    override fun clickColor(catalog: Catalog, value: ColorFacetValue, selected: Boolean) =
        FiltersHelper.clickColor(catalog.searchRequest, catalog.filtersState, catalog.filtersState, value, selected)

    override fun clickMaterial(catalog: Catalog, value: StringFacetValue, selected: Boolean) =
        FiltersHelper.clickMaterial(catalog.searchRequest, catalog.filtersState, catalog.filtersState, value, selected)

    override fun clickInStock(catalog: Catalog, selected: Boolean) =
        FiltersHelper.clickInStock(catalog.searchRequest, catalog.filtersState, catalog.filtersState, selected)

    override fun clickResetFilters(catalog: Catalog) =
        FiltersHelper.clickResetFilters(catalog.searchRequest, catalog.filtersState, catalog.filtersState)

    override fun clickSorting(catalog: Catalog, sort: SearchSort) =
        FiltersHelper.clickSorting(catalog.searchRequest, catalog.filtersState, catalog.filtersState, sort)

    override suspend fun fetchProducts(
        catalog: Catalog,
        showConfetti: ((Effect?) -> Unit)?,
        handleError: suspend (ManagerResult<*>) -> Unit,
    ) {
        // Page 1 shows the initial loader and any later page shows the continuous one; for
        // example, after loadMore moves page 1 to page 2, the state becomes Continuous.
        catalog.loadingState.value = if (catalog.searchRequest.value.page == 1) {
            CatalogLoadingState.Initial
        } else {
            CatalogLoadingState.Continuous
        }

        // The account id and email are sent only when the current user is a User.Account; for any
        // other user both are null. A search error only fills errorMessageState (empty text when
        // the message is null) and does not reach handleError.
        when (val result = searchService.get(
            catalog.searchRequest.value.toDto(),
            settings.anonymousId,
            (userManager.state.value.user as? User.Account)?.accountId,
            (userManager.state.value.user as? User.Account)?.accountInfo?.email,
            settings.market.countryCode.rawValue,
            Culture(settings.market)
        )) {
            is ApiResult.Error -> catalog.errorMessageState.value = result.errorMessage ?: ""
            is ApiResult.Success -> result.data.let { dto ->
                SearchResult(dto).let { searchResult ->
                    mapSearchResult(
                        catalog,
                        searchResult,
                        market = settings.market,
                    )

                    // Confetti is checked only after the results are mapped, so the catalog state
                    // is already updated when the callback runs.
                    handleConfetti(
                        searchResult = searchResult,
                        showConfetti = showConfetti,
                    )
                }
            }
        }

        // Category searches yield an id only when their contentId is ContentId.Content, room
        // searches pass their contentId through, and every other search type gives null.
        val type = catalog.searchRequest.value.searchType

        val contentId = when (type) {
            is SearchRequest.SearchRequestType.Category -> (type.contentId as? ContentId.Content)?.id
            is SearchRequest.SearchRequestType.Room -> type.contentId
            else -> null
        }

        // Enrichments and categories are requested even when the search above failed.
        loadEnrichments(
            type,
            catalog,
            contentId,
            contentService,
            handleError,
        )

        fetchCategories(
            catalog,
            catalogService,
            handleError,
        )

        // Finished is set on every path, including after errors, so loadMore can advance the page
        // again.
        catalog.loadingState.value = CatalogLoadingState.Finished
    }

    override fun loadMore(catalog: Catalog) {
        // While a page is still loading (Initial or Continuous), further calls do nothing, so the
        // page number is not bumped twice.
        if (catalog.loadingState.value != CatalogLoadingState.Finished) return

        catalog.searchRequest.value = catalog.searchRequest.value.copy(
            page = catalog.searchRequest.value.page + 1
        )
    }

    private suspend fun loadEnrichments(
        searchType: SearchRequestType?,
        catalog: Catalog,
        contentId: Int?,
        contentService: IContentService,
        handleError: suspend (ManagerResult<*>) -> Unit,
    ) {
        // Enrichments are loaded only for the first page of a category or room search and only
        // while none are held. Once the list is non-empty, later fetches skip the request.
        if ((searchType is SearchRequestType.Category ||
            searchType is SearchRequestType.Room) &&
            catalog.enrichmentsState.value.isEmpty() &&
            catalog.searchRequest.value.page == 1
        ) {
            if (contentId != null) {
                when (
                    val result = contentService.getCategoryPopulatedEnrichments(
                        contentId,
                        settings.anonymousId,
                        Culture(settings.market)
                    )
                ) {
                    is ApiResult.Error -> {
                        catalog.errorMessageState.value = result.errorMessage ?: ""
                        // This overwrites any message the search set and also reports the failure
                        // to the caller.
                        handleError(result.toManagerResult())
                    }

                    is ApiResult.Success -> {
                        // Null entries are dropped, and null data becomes an empty list. An empty
                        // result leaves enrichmentsState empty, so the next page-1 fetch asks
                        // again.
                        catalog.enrichmentsState.value = result.data.orEmpty().mapNotNull { dto ->
                            dto?.let { Enrichment(it) }
                        }.toImmutableList()
                    }
                }
            } else {
                if (searchType is SearchRequestType.Category) {
                    Logger.log("No content id for category search request id: ${searchType.categoryId}")
                } else if (searchType is SearchRequestType.Room) {
                    Logger.log("No content id for room search request id: ${searchType.roomId}")
                }

                // With no content id nothing is fetched, handleError is not called and the search's
                // error message stays.
            }
        }
    }

    private fun handleConfetti(
        searchResult: SearchResult,
        showConfetti: ((Effect?) -> Unit)?,
    ) {
        // The effect is shown only when a callback was given, the search returned results, and the
        // result carries an effect.
        if (showConfetti != null) {
            if (!searchResult.hasNoResult && searchResult.effect != null) {
                showConfetti(searchResult.effect)
            }
        }
    }

    private fun mapSearchResult(
        catalog: Catalog,
        searchResult: SearchResult,
        market: Market
    ) {
        // This works on a mutable copy of the current products, and the state is replaced with an
        // immutable list at the end.
        val list = catalog.productsState.value.toMutableList()

        with(catalog) {
            // Facets, filters and product types are refreshed only from page 1. Later pages just
            // append products, so the facets keep their page-1 values.
            if (searchRequest.value.page == 1) {
                list.clear()

                productTypesState.value = productTypesState.value.copy(
                    productTypes = searchResult.facet.productTypes,
                    totalResults = searchResult.totalResults,
                )

                filtersState.value = filtersState.value.copy(
                    selectedSortOption = searchResult.facet.sorting,
                    materials = searchResult.facet.materials,
                    colors = searchResult.facet.colors,
                    selectedPriceRange = searchResult.facet.activePriceRange,
                    priceRange = searchResult.facet.priceRange,
                    formattedPrice = formatPrice(searchResult, market),
                    totalResults = searchResult.totalResults,
                    inStock = searchResult.facet.inStock,
                )
            }

            list.addAll(searchResult.products)

            productsState.value = list.toImmutableList()
            totalResultsState.value = searchResult.totalResults
            // Both condition counts come from the request that was sent, not from the result.
            typesConditionsCountState.value = searchRequest.value.productTypes?.size ?: 0
            filterConditionsCount.value = getFiltersCount(searchRequest.value)

            // For example, 45 total results with 40 loaded products gives true; with 45 loaded it
            // gives false.
            hasMoreResults.value = searchResult.totalResults > list.size
        }
    }

    private fun getFiltersCount(searchRequest: SearchRequest): Int {
        with(searchRequest) {
            // A set price range counts as one condition whatever its bounds, and each color or
            // material counts as one. For example, a price range, two colors and one material give
            // 4.
            return 0 + (if (unitPriceRange == null) 0 else 1) + (colors?.size ?: 0) + (materials?.size ?: 0)
        }
    }

    private fun formatPrice(searchResult: SearchResult, market: Market): String {
        // For example, an active range of 100..500 with currency symbol "kr" gives "100 - 500 KR".
        return "${searchResult.facet.activePriceRange.start} - ${searchResult.facet.activePriceRange.endInclusive} ${market.currencySymbol.uppercase()}"
    }

    private fun setNextCategory(
        catalog: Catalog,
        categories: List<Category>
    ) {
        // Despite its name, this holds the whole search type, not an id.
        val selectedCategoryId = catalog.searchRequest.value.searchType

        // Selecting the last category wraps around to the first. An id that is not in the list
        // gives index -1, so getOrNull(0) picks the first category, or null when the list is
        // empty.
        if (selectedCategoryId is SearchRequestType.Category) {
            // The last category wraps around to the first one
            if (selectedCategoryId.categoryId == categories.lastOrNull()?.categoryId) {
                catalog.nextCategory.value = categories.first()
            } else {
                val index = categories.indexOfFirst { it.categoryId == selectedCategoryId.categoryId }
                val nextCat = categories.getOrNull(index + 1)

                catalog.nextCategory.value = nextCat
            }
        } else {
            // Searches that are not category searches suggest the first category, or null when
            // there are none.
            catalog.nextCategory.value = categories.firstOrNull()
        }
    }

    private suspend fun fetchCategories(
        catalog: Catalog,
        catalogService: ICatalogService,
        handleError: suspend (ManagerResult<*>) -> Unit
    ) {
        when (val result =
            catalogService.getNestedCategories(Culture(settings.market))) {
            is ApiResult.Error -> {
                // On failure nextCategory keeps its previous value.
                handleError(result.toManagerResult())
            }

            is ApiResult.Success -> {
                setNextCategory(
                    catalog,
                    categories = result.data.map { dto ->
                        Category(dto, 0)
                    }
                )
            }
        }
    }
}
