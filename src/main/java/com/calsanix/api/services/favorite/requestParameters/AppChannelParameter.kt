/*
 * Request parameters carrying a channel, which defaults to "app" when not given.
 */
package com.calsanix.api.services.favorite.requestParameters

import com.calsanix.api.services.helpers.Parameters

data class AppChannelParameter(
    val channel: String = "app"
) : Parameters
