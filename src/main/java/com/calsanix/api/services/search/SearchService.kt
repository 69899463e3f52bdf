/*
 * Turns a search request into query parameters for the search API and returns the parsed response
 * as an ApiResult. The whole call runs on the IO dispatcher inside withContextHandlingErrors from
 * BaseService. A request with no search type returns an error before any network call is made. The
 * search type decides which single filter is set (category, room, news, term or brand). The
 * optional filters are mapped to their raw values before the query map and culture go to
 * SearchApi.get.
 */
package com.calsanix.api.services.search

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.search.dto.SearchDTO
import com.calsanix.api.services.search.requestParameters.GetSearchRequestParameters
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SearchService @Inject constructor(
    private val service: SearchApi,
) : BaseService(), ISearchService {
    /**
     * The temporaryId, authenticatedId and email arguments are forwarded unchanged. countryCode is
     * sent as userCulture, while culture is passed to the API call as a separate argument.
     */
    override suspend fun get(
        request: SearchRequestDTO,
        temporaryId: String,
        authenticatedId: String?,
        email: String?,
        countryCode: String,
        culture: Culture,
    ): ApiResult<SearchDTO> =
        withContextHandlingErrors(Dispatchers.IO) {
            // A request without a search type cannot be sent
            if (request.searchType == null) {
                // The labeled return makes this error the block's result, so get yields
                // UnknownError and SearchApi is never called.
                return@withContextHandlingErrors ApiResult.Error(NetworkStatus.UnknownError)
            }

            // Each when tests the same search type, so only one of these filters gets a value. A
            // non-matching type gives an empty list for categoryIds and roomIds but null for news,
            // term and brandIds. For example, a Category request with id 5 gives categoryIds [5],
            // an empty roomIds, and null for the other three. A price range of 100..500 becomes
            // [100, 500].
            val requestParameters =
                GetSearchRequestParameters(
                    categoryIds =
                        when (request.searchType) {
                            is SearchRequestDTO.SearchRequestTypeDTO.Category -> listOf(request.searchType.categoryId)
                            else -> emptyList()
                        },
                    roomIds =
                        when (request.searchType) {
                            is SearchRequestDTO.SearchRequestTypeDTO.Room -> listOf(request.searchType.roomId)
                            else -> emptyList()
                        },
                    news =
                        when (request.searchType) {
                            is SearchRequestDTO.SearchRequestTypeDTO.News -> true
                            else -> null
                        },
                    term =
                        when (request.searchType) {
                            is SearchRequestDTO.SearchRequestTypeDTO.Search -> request.searchType.term
                            else -> null
                        },
                    productType = request.productTypes?.map { it.value },
                    color = request.colors?.map { it.value },
                    material = request.materials?.map { it.value },
                    inStock = request.inStock,
                    page = request.page,
                    pageSize = request.pageSize,
                    unitPriceInclVat = request.unitPriceRange?.let { listOf(it.start, it.endInclusive) },
                    sortBy = request.sortBy?.rawValue,
                    temporaryId = temporaryId,
                    authenticatedId = authenticatedId,
                    userCulture = countryCode,
                    email = email,
                    brandIds =
                        when (request.searchType) {
                            is SearchRequestDTO.SearchRequestTypeDTO.Brand -> listOf(request.searchType.brandId)
                            else -> null
                        },
                )

            // response() turns the raw API result into the ApiResult that the block returns.
            val result = service.get(culture, requestParameters.queryMap)
            result.response()
        }
}
