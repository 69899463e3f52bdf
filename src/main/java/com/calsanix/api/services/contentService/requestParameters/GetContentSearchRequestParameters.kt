/*
 * Carries input for a paged content search, where query, type, categoryId, authenticatedId and
 * email may be null.
 */
package com.calsanix.api.services.contentService.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

/**
 * Page, pageSize, temporaryId and userCulture are required, and userCulture is set separately from
 * the culture that Cultured requires.
 */
data class GetContentSearchRequestParameters(
    override val culture: Culture,
    val query: String?,
    val type: String?,
    val categoryId: Int?,
    val page: Int,
    val pageSize: Int,
    val temporaryId: String,
    val authenticatedId: String?,
    val userCulture: Culture,
    val email: String?
) : Parameters, Cultured
