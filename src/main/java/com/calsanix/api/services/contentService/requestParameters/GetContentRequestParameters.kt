/*
 * Carries input for fetching one content item: a culture, which satisfies Cultured, and the item's
 * integer id.
 */
package com.calsanix.api.services.contentService.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetContentRequestParameters(
    override val culture: Culture,
    val id: Int
) : Parameters, Cultured
