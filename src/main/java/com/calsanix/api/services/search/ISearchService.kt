/*
 * Contract for a catalog search that takes the request with caller identity, country and culture,
 * and returns an ApiResult of SearchDTO.
 */
package com.calsanix.api.services.search

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.search.dto.SearchDTO

interface ISearchService {
    /**
     * temporaryId is required, while authenticatedId and email may be null.
     */
    suspend fun get(
        request: SearchRequestDTO,
        temporaryId: String,
        authenticatedId: String?,
        email: String?,
        countryCode: String,
        culture: Culture,
    ): ApiResult<SearchDTO>
}
