/*
 * Wraps a RelewiseCart so it can be passed where a Parameters value is expected.
 */
package com.calsanix.api.services.relewise.requestParameters

import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseCart

data class PostTrackCartRequestParameters(val cart: RelewiseCart) : Parameters
