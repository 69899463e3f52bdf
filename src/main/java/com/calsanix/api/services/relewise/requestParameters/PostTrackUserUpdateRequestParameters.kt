/*
 * Wraps a RelewiseUserUpdate in one field so it can be handed over as Parameters.
 */
package com.calsanix.api.services.relewise.requestParameters

import com.calsanix.api.services.helpers.Parameters
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseUserUpdate

data class PostTrackUserUpdateRequestParameters(val userUpdate: RelewiseUserUpdate) : Parameters
