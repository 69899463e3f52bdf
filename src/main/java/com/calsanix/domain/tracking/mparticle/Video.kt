/*
 * Logs a VideoWatched navigation event whose attributes hold a label, the method and the action as
 * their track values, and the screen title and type.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.MParticle
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.TrackingEvent

internal fun MParticleTracking.video(
    label: String,
    method: TrackingKey.VideoMethod,
    action: TrackingKey.VideoAction,
    screenName: String,
    screenClass: String
) {

    val eventType = MParticle.EventType.Navigation

    // Every key is always set, because all parameters are non-null, so the map always holds five
    // entries.
    val attributes = mutableMapOf<TrackingKey, String>().apply {
        put(TrackingKey.Label, label)
        put(TrackingKey.Method, method.trackValue)
        put(TrackingKey.Action, action.trackValue)
        put(TrackingKey.ScreenTitle, screenName)
        put(TrackingKey.ScreenType, screenClass)
    }

    logEvent(event(TrackingEvent.VideoWatched, eventType, attributes))
}
