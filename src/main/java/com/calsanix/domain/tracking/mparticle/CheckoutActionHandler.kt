/*
 * Logs a commerce checkout event for one checkout step. Screen attributes go into a checkout
 * action event, and every product in the current basket is added to it. The event is then rebuilt
 * with the step number and logged.
 */
package com.calsanix.domain.tracking.mparticle

import com.mparticle.commerce.CommerceEvent
import com.calsanix.domain.extensions.title
import com.calsanix.domain.model.tracking.CheckoutStepStateTrack
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.model.tracking.TrackingKey

internal class CheckoutActionHandler(
    private val step: CheckoutStepTrack,
    private val tracking: MParticleTracking,
    private val stepState: CheckoutStepStateTrack?,
) {
    suspend operator fun invoke() {
        val screenDetails = buildMap {
            put(TrackingKey.ScreenTitle, step.title(tracking.trackingStringsProvider))
            put(TrackingKey.ScreenType, ScreenClass.Checkout.trackValue)
            put(TrackingKey.CCheckoutStep, step.step.toString())
            // The checkout state attribute is present only when a step state is given and it
            // yields a track value.
            stepState?.trackValue?.let { put(TrackingKey.CCheckoutState, it) }
        }
        val commerceEvent = tracking.commerceActionEvent(
            actionAction = "checkout",
            trackingCustomerAttributes = screenDetails,
        )
        // The basket is read at call time, so the products reflect the basket as it is when the
        // step is tracked.
        val basket = tracking.basketManager.basket.value
        val commerceEventWithProducts = tracking.addProducts(basket, commerceEvent)
        // Rebuilds the event that already holds the basket products so it also carries the step
        // number, the same value sent as the CCheckoutStep attribute.
        val commerceCheckoutEvent = CommerceEvent
            .Builder(commerceEventWithProducts)
            .checkoutStep(step.step)
            .build()
        tracking.logEvent(commerceCheckoutEvent)
    }
}
