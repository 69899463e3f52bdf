/*
 * Carries the only input needed to request app settings: a culture, exposed through the Cultured
 * interface.
 */
package com.calsanix.api.services.contentService.requestParameters

import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.Cultured
import com.calsanix.api.services.helpers.Parameters

data class GetAppSettingsRequestParameters(
    override val culture: Culture
) : Parameters, Cultured
