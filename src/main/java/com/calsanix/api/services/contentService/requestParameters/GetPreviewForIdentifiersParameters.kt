/*
 * Carries input for fetching previews of several items in one request: a culture plus a list of
 * string identifiers held in id.
 */
package com.calsanix.api.services.contentService.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetPreviewForIdentifiersParameters(
    override val culture: Culture,
    val id: List<String>
) : Parameters, Cultured
