/*
 * Wraps a RelewiseOrder in one field so it can be passed as a Parameters value.
 */
package com.calsanix.api.services.relewise.requestParameters

import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseOrder

data class PostTrackOrderRequestParameters(val order: RelewiseOrder) : Parameters
