/*
 * Declares the checkout analytics contract: one lookup that derives the current step from screen
 * state, and fire-and-forget methods that report checkout moments. The step-reporting methods read
 * the passed StateFlow at call time.
 */
package com.calsanix.ui.views.screens.checkout.tracking

import com.calsanix.domain.model.tracking.CheckoutStepStateTrack
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutStep
import kotlinx.coroutines.flow.StateFlow

interface ICheckoutTrackingHelper {

    fun currentStep(state: StateFlow<CheckoutState>): CheckoutStep?

    fun trackBasketOpening()
    fun trackCheckoutDataChanges(
        state: StateFlow<CheckoutState>,
        initial: Boolean,
        previousCurrentStep: CheckoutStep?,
        overrideCurrentStep: CheckoutStep?
    )
    /**
     * trackInformationChange defaults to true, so callers that omit it also get the update event
     * wherever the step state allows one.
     */
    fun trackCheckoutStep(
        state: StateFlow<CheckoutState>,
        step: CheckoutStep,
        stepState: CheckoutStepStateTrack,
        trackInformationChange: Boolean = true
    )

    fun trackOnboardingOpening(state: StateFlow<CheckoutState>)
    fun trackSubmitPayment()
}
