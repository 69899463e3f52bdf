/*
 * Records a user update event; kind defaults to "UpdateAndAppend" when not given.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser

data class RelewiseUserUpdate(val user: RelewiseUser,
                              val kind: String = "UpdateAndAppend") : RelewiseTracking(RelewiseTrackingType.UserUpdate)
