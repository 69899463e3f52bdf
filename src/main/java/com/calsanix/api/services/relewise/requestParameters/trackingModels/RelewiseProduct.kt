/*
 * Holds a product identifier used by product view tracking events.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

data class RelewiseProduct(val id: String)
