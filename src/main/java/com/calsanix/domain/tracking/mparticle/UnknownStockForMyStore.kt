/*
 * Logs an UnknownStoreStockOnMyStore event of type Other, with the screen title, the screen type
 * and a SKU as attributes.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.MParticle
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.TrackingEvent

internal fun MParticleTracking.unknownStockForMyStore(
    screenName: String,
    screenClass: String,
    sku: String
) {

    val eventType = MParticle.EventType.Other

    val attributes = mutableMapOf<TrackingKey, String>().apply {
        screenName.let { put(TrackingKey.ScreenTitle, it) }
        screenClass.let { put(TrackingKey.ScreenType, it) }
        // The SKU is reported under the Action key.
        sku.let { put(TrackingKey.Action, it) }
    }

    // All three attributes are always present, because every parameter is non-null.
    logEvent(event(TrackingEvent.UnknownStoreStockOnMyStore, eventType, attributes))
}
