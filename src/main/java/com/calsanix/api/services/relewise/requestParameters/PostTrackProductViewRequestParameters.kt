/*
 * Wraps a RelewiseProductView in one field, letting it travel as a Parameters value.
 */
package com.calsanix.api.services.relewise.requestParameters

import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProductView

data class PostTrackProductViewRequestParameters(val productView: RelewiseProductView) : Parameters
