/*
 * Pairs an order's amount, held as a Double, with its currency.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseCurrency

data class RelewiseSubtotal(val amount: Double,
                            val currency: RelewiseCurrency)
