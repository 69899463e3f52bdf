/*
 * Base for tracking events; the enum constructor stores that entry's rawValue as typeName.
 */
package com.calsanix.api.services.relewise.requestParameters.trackingModels

open class RelewiseTracking(val typeName: String) {
    constructor(typeName: RelewiseTrackingType): this(typeName.rawValue)
}
