/*
 * Wraps a RelewiseProductCategoryView in a single field so it can be passed as a Parameters value.
 */
package com.calsanix.api.services.relewise.requestParameters

import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProductCategoryView

data class PostTrackProductCategoryViewRequestParameters(val productCategoryView: RelewiseProductCategoryView) : Parameters
