/*
 * Gathers a search request's filters, paging, user identity and culture into one Parameters value.
 */
package com.calsanix.api.services.search.requestParameters

import com.calsanix.api.services.helpers.Parameters

/**
 * Only userCulture, categoryIds and roomIds are non-nullable, and sortBy stays a raw string rather
 * than a SearchSortDTO.
 */
data class GetSearchRequestParameters(
        val sortBy: String?,
        val categoryIds: List<String>,
        val roomIds: List<String>,
        val news: Boolean?,
        val term: String?,
        val productType: List<String>?,
        val color: List<String>?,
        val material: List<String>?,
        val inStock: Boolean?,
        val page: Int?,
        val pageSize: Int?,
        val unitPriceInclVat: List<Int>?,
        val temporaryId: String?,
        val authenticatedId: String?,
        val userCulture: String,
        val email: String?,
        val brandIds: List<String>?,
) : Parameters
