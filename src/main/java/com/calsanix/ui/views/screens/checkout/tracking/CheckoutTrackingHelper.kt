/*
 * Turns the checkout screen state into analytics events sent through the Tracking object; the
 * class holds no state of its own. The current step is the first of the information, delivery and
 * payment boxes that is Editable. trackCheckoutDataChanges is the entry point: on first load it
 * reports every step reached so far, and after that it reports only what the latest change calls
 * for. Each of those paths ends in trackCheckoutStep, which maps the step to its step and action
 * track values. It then chooses which Tracking calls to fire from a CheckoutStepStateTrack worked
 * out by trackingStepState.
 */
package com.calsanix.ui.views.screens.checkout.tracking

import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.tracking.CheckoutActionTrack
import com.calsanix.domain.model.tracking.CheckoutStepStateTrack
import com.calsanix.domain.model.tracking.CheckoutStepTrack
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutStep
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

class CheckoutTrackingHelper @Inject constructor(): ICheckoutTrackingHelper {

    /**
     * Reports a step after a state change, and sends nothing when no step results. Information is
     * always reported. Delivery is reported only when no shipping method is selected or the
     * selected one differs from the upserted one. Payment is reported only right after leaving
     * Delivery.
     */
    private fun trackCheckoutStepChanges(
        state: StateFlow<CheckoutState>,
        previousCurrentStep: CheckoutStep?,
        overrideCurrentStep: CheckoutStep?
    ) {
        val currentStep = overrideCurrentStep ?: currentStep(state)
        currentStep?.let { step ->
            if (step == CheckoutStep.Information) {
                trackCheckoutStep(
                    state = state,
                    step = step,
                    stepState = trackingStepState(state, step, false),
                    trackInformationChange = true
                )
            }
            val selectedShippingMethod = state.value.delivery.selectedShippingMethod
            if (step == CheckoutStep.Delivery) {
                val shippingEmpty = selectedShippingMethod == null
                // The methods count as different when their ids differ or the objects are not
                // equal. For example, selected id A with upserted null gives true.
                val isDifferentMethod = state.let {
                    val selected = selectedShippingMethod
                    val upserted = it.value.delivery.upsertedShippingMethod
                    selected?.id != upserted?.id || selected != upserted
                }

                // shippingEmpty is passed as initial, so an empty selection gives Empty when the
                // box is Editable and PreFilled when it is not. For example, a non-Editable box
                // with selected A and upserted B yields Changed, which sends only the shipping
                // update.
                if (shippingEmpty || isDifferentMethod) {
                    trackCheckoutStep(
                        state = state,
                        step = step,
                        stepState = trackingStepState(state, step, shippingEmpty),
                        trackInformationChange = true
                    )
                }
            }
            if (step == CheckoutStep.Payment) {
                // happens when changed from delivery to payment
                if (previousCurrentStep == CheckoutStep.Delivery) {
                    // trackingStepState always returns Empty for Payment, so this sends the
                    // PaymentChoice flow and an Empty action whatever the third argument is.
                    trackCheckoutStep(
                        state = state,
                        step = step,
                        stepState = trackingStepState(state, step, selectedShippingMethod == null),
                        trackInformationChange = true
                    )
                }
            }
        }
    }

    /**
     * On first load, reports every step whose rawValue is at most the current step's, each with
     * initial true. Nothing is sent when no box is Editable.
     */
    private fun trackInitialCheckoutSteps(state: StateFlow<CheckoutState>) {
        currentStep(state)?.let { currentStep ->
            CheckoutStep.entries.forEach { step ->
                if (currentStep.rawValue >= step.rawValue) {
                    trackCheckoutStep(
                        state = state,
                        step = step,
                        stepState = trackingStepState(state, step, true),
                        trackInformationChange = true
                    )
                }
            }
        }
    }

    /**
     * For Delivery, the update event needs a selected shipping method; without one nothing is
     * sent.
     */
    private fun trackUpdateInformation(
        state: StateFlow<CheckoutState>,
        checkoutStep: CheckoutStep,
        stepState: CheckoutStepStateTrack
    ) {
        when (checkoutStep) {
            CheckoutStep.Information -> Tracking.checkoutUpdatePersonalInformation(stepState)
            CheckoutStep.Delivery -> {
                state.value.delivery.selectedShippingMethod?.let {
                    Tracking.checkoutUpdateShipping(it, stepState)
                }
            }
            CheckoutStep.Payment -> Tracking.checkoutUpdatePayment(stepState)
        }
    }

    /**
     * When the box is Editable, the result is Empty on first report and Edit afterwards. When it
     * is not Editable, the result is PreFilled on first report; after that it is Changed only when
     * an upserted method exists and differs from the selected one, and Empty otherwise.
     */
    private fun trackingDeliveryStepState(
        state: StateFlow<CheckoutState>,
        initial: Boolean
    ): CheckoutStepStateTrack {
        return if (state.value.delivery.state == CheckoutBoxState.Editable) {
            if (initial) {
                CheckoutStepStateTrack.Empty
            } else {
                CheckoutStepStateTrack.Edit
            }
        } else {
            if (initial) {
                CheckoutStepStateTrack.PreFilled
            } else {
                val selected = state.value.delivery.selectedShippingMethod
                val upserted = state.value.delivery.upsertedShippingMethod
                val isDifferentMethod =
                    selected?.id != upserted?.id || selected != upserted

                if (isDifferentMethod && upserted != null) {
                    CheckoutStepStateTrack.Changed
                } else {
                    CheckoutStepStateTrack.Empty
                }
            }
        }
    }

    /**
     * Only Delivery uses initial. Information depends only on whether its box is Editable, and
     * Payment is always Empty.
     */
    private fun trackingStepState(
        state: StateFlow<CheckoutState>,
        step: CheckoutStep,
        initial: Boolean
    ): CheckoutStepStateTrack {
        return when (step) {
            CheckoutStep.Information ->
                if (state.value.information.state == CheckoutBoxState.Editable) {
                    CheckoutStepStateTrack.Empty
                } else {
                    CheckoutStepStateTrack.PreFilled
                }
            CheckoutStep.Delivery -> trackingDeliveryStepState(state, initial)
            CheckoutStep.Payment -> CheckoutStepStateTrack.Empty
        }
    }

    /**
     * The boxes are checked in order, so an earlier Editable box wins even when a later one is
     * also Editable. The result is null when none is Editable.
     */
    override fun currentStep(state: StateFlow<CheckoutState>): CheckoutStep? {
        return if (state.value.information.state == CheckoutBoxState.Editable) {
            CheckoutStep.Information
        } else if (state.value.delivery.state == CheckoutBoxState.Editable) {
            CheckoutStep.Delivery
        } else if (state.value.payment.state == CheckoutBoxState.Editable) {
            CheckoutStep.Payment
        } else {
            null
        }
    }

    /**
     * The basket opening is sent as a Basket flow followed by an Edit action.
     */
    override fun trackBasketOpening() {
        val checkoutStep = CheckoutStepTrack.Basket
        Tracking.checkoutActionFlow(checkoutStep, CheckoutActionTrack.Basket)
        Tracking.checkoutAction(checkoutStep, CheckoutStepStateTrack.Edit)
    }

    override fun trackCheckoutDataChanges(
        state: StateFlow<CheckoutState>,
        initial: Boolean,
        previousCurrentStep: CheckoutStep?,
        overrideCurrentStep: CheckoutStep?
    ) {
        // previousCurrentStep and overrideCurrentStep are ignored when initial is true.
        if (initial) {
            trackInitialCheckoutSteps(state)
        } else {
            trackCheckoutStepChanges(state, previousCurrentStep,  overrideCurrentStep)
        }
    }

    override fun trackCheckoutStep(
        state: StateFlow<CheckoutState>,
        step: CheckoutStep,
        stepState: CheckoutStepStateTrack,
        trackInformationChange: Boolean
    ) {
        val checkoutStep = when (step) {
            CheckoutStep.Information -> CheckoutStepTrack.Information
            CheckoutStep.Delivery -> CheckoutStepTrack.Delivery
            CheckoutStep.Payment -> CheckoutStepTrack.Payment
        }

        val action = when (step) {
            CheckoutStep.Information -> CheckoutActionTrack.CustomerInfo
            CheckoutStep.Delivery -> CheckoutActionTrack.Delivery
            CheckoutStep.Payment -> CheckoutActionTrack.PaymentChoice
        }

        when (stepState) {
            CheckoutStepStateTrack.Empty -> {
                Tracking.checkoutActionFlow(checkoutStep, action)
                Tracking.checkoutAction(checkoutStep, CheckoutStepStateTrack.Empty)
                // From Empty, only Delivery sends an update event, and only when a shipping method
                // is selected.
                if (step == CheckoutStep.Delivery && trackInformationChange) {
                    trackUpdateInformation(state, step, stepState)
                }
            }
            CheckoutStepStateTrack.Edit -> {
                Tracking.checkoutAction(checkoutStep, CheckoutStepStateTrack.Edit)
            }
            // Order here: first the action, then the optional update event, then the flow.
            CheckoutStepStateTrack.PreFilled -> {
                val trackingStepState = CheckoutStepStateTrack.PreFilled
                Tracking.checkoutAction(checkoutStep, trackingStepState)
                if (trackInformationChange) {
                    trackUpdateInformation(state, step, trackingStepState)
                }
                Tracking.checkoutActionFlow(checkoutStep, action)
            }
            // Changed sends no action or flow, only the update event, and nothing at all when
            // trackInformationChange is false.
            CheckoutStepStateTrack.Changed -> {
                if (trackInformationChange) {
                    trackUpdateInformation(state, step, stepState)
                }
            }
        }
    }

    /**
     * Sends a Login flow under the current step, or nothing when no box is Editable.
     */
    override fun trackOnboardingOpening(state: StateFlow<CheckoutState>) {
        currentStep(state)?.let {
            val step = when (it) {
                CheckoutStep.Information -> CheckoutStepTrack.Information
                CheckoutStep.Delivery -> CheckoutStepTrack.Delivery
                CheckoutStep.Payment -> CheckoutStepTrack.Payment
            }
            Tracking.checkoutActionFlow(step, CheckoutActionTrack.Login)
        }
    }

    /**
     * Always reported under the Payment step, whatever the current state.
     */
    override fun trackSubmitPayment() {
        Tracking.checkoutActionFlow(
            step = CheckoutStepTrack.Payment,
            action = CheckoutActionTrack.ToPaymentProvider
        )
    }
}
