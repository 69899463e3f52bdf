/*
 * Records a user viewing one product and one variant, each given by id, tagged with the
 * productView tracking type.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser

data class RelewiseProductView(val user: RelewiseUser,
                               val product: RelewiseProduct,
                               val variant: RelewiseVariant) : RelewiseTracking(RelewiseTrackingType.ProductView)
