/*
 * Logs one Navigation-type checkout-flow event for a checkout step and action. The screen
 * attributes are built into a map, turned into an event by MParticleTracking.event and sent with
 * logEvent.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.MParticle
import com.calsanix.domain.extensions.title
import com.calsanix.domain.model.tracking.CheckoutActionTrack
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingKey
import com.calsanix.domain.tracking.TrackingEvent

internal class CheckoutActionFlowHandler(
    private val step: CheckoutStepTrack,
    private val tracking: MParticleTracking,
    private val action: CheckoutActionTrack,
) {
    operator fun invoke() {
        // Every attribute is always set: the step title from the tracking strings provider, the
        // checkout screen type, a constant Google category and the action's track value.
        val screenDetails = buildMap {
            put(TrackingKey.ScreenTitle, step.title(tracking.trackingStringsProvider))
            put(TrackingKey.ScreenType, ScreenClass.Checkout.trackValue)
            put(TrackingKey.GoogleCategory, "Checkoutflow")
            put(TrackingKey.Action, action.trackValue)
        }
        val event = tracking.event(
            trackingEvent = TrackingEvent.CheckoutFlow,
            eventType = MParticle.EventType.Navigation,
            trackingCustomerAttributes = screenDetails,
        )
        tracking.logEvent(event)
    }
}
