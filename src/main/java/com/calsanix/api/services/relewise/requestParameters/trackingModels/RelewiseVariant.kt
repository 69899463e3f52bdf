/*
 * Holds a product variant identifier used by product view events.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

data class RelewiseVariant(val id: String)
