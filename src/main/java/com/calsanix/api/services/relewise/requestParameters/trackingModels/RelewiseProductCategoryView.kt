/*
 * Records a user viewing a category given by the idPath strings, tagged with the
 * productCategoryView tracking type.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser

data class RelewiseProductCategoryView(val user: RelewiseUser,
                                       val idPath: List<String>) : RelewiseTracking(RelewiseTrackingType.ProductCategoryView)
