/*
 * Runs an Adyen Drop-In checkout: it syncs the basket, opens the drop-in with payment methods
 * loaded when the provider is built, then turns the payment result into either an order conversion
 * with a receipt or a cancellation that resets the checkout boxes. paymentMethodsApiResponse is
 * filled by a coroutine started in init, and performCheckout stops if it is still null.
 * checkoutManager.isCheckoutInProgress is set true only in performCheckout and cleared by
 * completeOrder or cancelCheckout. All work runs in the provider's own IO scope, and callers pass
 * the state flow, event flow and managers on each call.
 */
package com.calsanix.ui.views.screens.checkout.payment.adyen

import android.content.Context
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.payments.Amount
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.dropin.DropInConfiguration
import com.calsanix.R
import com.calsanix.core.Constants.Payment.Adyen
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.checkout.ICheckoutManager
import com.calsanix.domain.managers.payment.IPaymentManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.model.checkout.OrderConversion
import com.calsanix.domain.model.checkout.RemoteBasket
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.domain.buildNotificationMessage
import com.calsanix.extensions.domain.toAddress
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState
import com.calsanix.ui.views.screens.checkout.common.CheckoutError
import com.calsanix.ui.views.screens.checkout.common.CheckoutHelper
import com.calsanix.ui.views.screens.checkout.common.CheckoutState
import com.calsanix.ui.views.screens.checkout.common.CheckoutViewEvent
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValue
import com.calsanix.ui.views.screens.checkout.payment.PaymentStatusResult
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

/**
 * Holds no checkout state of its own apart from the loaded payment methods; every UI-facing flow
 * and manager is supplied per call.
 */
class AdyenPaymentProvider(
    private val paymentManager: IPaymentManager,
    basketManager: IBasketManager
) {
    /**
     * Because this is a plain Job rather than a supervisor, an uncaught exception in any launched
     * block cancels the scope, and later launches in it do not run.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    init {
        // Loads the payment methods for the basket total at construction time; if toData yields
        // null, the property stays null.
        scope.launch {
            val totalCostForAdyen = basketManager.totalCostForAdyen()
            val response = paymentManager.getPaymentMethods(totalCostForAdyen).toData()
            response?.let { paymentMethodsApiResponse = it }
        }
    }

    /**
     * Written by the init coroutine and read once per checkout; it is public and mutable, so it
     * may also be set from outside.
     */
    var paymentMethodsApiResponse: PaymentMethodsApiResponse? = null

    /**
     * Returns as soon as the work is launched, so the caller does not wait for the sync or the
     * drop-in event. The steps run in this order: sync basket, check the sync, check the payment
     * methods, mark checkout in progress, build the amount, then emit ShowDropIn.
     */
    suspend fun performCheckout(
        checkoutState: MutableStateFlow<CheckoutState>,
        basketManager: IBasketManager,
        checkoutManager: ICheckoutManager,
        snackbarManager: ISnackbarManager,
        market: Market,
        context: Context,
        events: MutableSharedFlow<CheckoutViewEvent>
    ) {
        scope.launch {
            // The callback publishes a snackbar describing basket changes found during the sync,
            // before the result is checked.
            val result = basketManager.syncBasket { changes ->
                snackbarManager.publishEvent(
                    SnackbarEvent.Default(
                        SnackbarText.StringText(
                            changes.buildNotificationMessage(context)
                        )
                    )
                )
            }

            // Treats both false and a missing value as failure. It reopens delivery for editing,
            // disables payment and clears the shipping method, then returns before
            // isCheckoutInProgress is touched.
            if (result.toData() != true) {
                checkoutState.updateAndGet { oldState ->
                    oldState.copy(
                        delivery = oldState.delivery.copy(state = CheckoutBoxState.Editable),
                        payment = oldState.payment.copy(state = CheckoutBoxState.Disabled)
                    )
                }
                // Clear selected shipping method
                checkoutState.updateAndGet { oldState ->
                    oldState.copy(
                        delivery = oldState.delivery.copy(
                            selectedShippingMethod = null
                        )
                    )
                }
                snackbarManager.publishEvent(SnackbarEvent.Default(SnackbarText.ResourceText(R.string.shipping_error)))
                return@launch
            }

            // Copied into a local so the null check smart-casts the mutable property.
            val pm = paymentMethodsApiResponse
            if (pm == null) {
                // Here the checkout state and the in-progress flag are left unchanged; only the
                // error is logged.
                Logger.logErrorThenFatalError(Exception("PaymentMethodsApiResponse not loaded"))
                return@launch
            }
            // From here on, the flag stays true until completeOrder or cancelCheckout clears it.
            checkoutManager.isCheckoutInProgress = true

            // The total is read again after the sync, so it reflects the synced basket and can
            // differ from the total used to load payment methods in init.
            val amount = Amount()
            amount.value = basketManager.totalCostForAdyen()
            amount.currency = market.currencyCode

            // Both catch branches use the same handler, so a CheckoutException is treated like any
            // other exception.
            try {
                val dropInConfiguration = buildDropInConfiguration(context, amount, market)
                events.emit(CheckoutViewEvent.ShowDropIn(pm, dropInConfiguration, null))
            } catch (e: CheckoutException) {
                catchPerformCheckoutException(e, checkoutState, snackbarManager)
            } catch (e: Exception) {
                catchPerformCheckoutException(e, checkoutState, snackbarManager)
            }
        }
    }

    /**
     * Reverts the boxes the same way a failed sync does, shows the not-initiated message, and then
     * logs. It does not clear isCheckoutInProgress, which was already set before the failing step.
     */
    private suspend fun catchPerformCheckoutException(
        e: Exception,
        checkoutState: MutableStateFlow<CheckoutState>,
        snackbarService: ISnackbarManager
    ) {
        checkoutState.updateAndGet { oldState ->
            oldState.copy(
                delivery = oldState.delivery.copy(state = CheckoutBoxState.Editable),
                payment = oldState.payment.copy(state = CheckoutBoxState.Disabled)
            )
        }

        snackbarService.publishEvent(SnackbarEvent.Default(SnackbarText.ResourceText(R.string.payment_not_initiated)))
        Logger.logErrorThenFatalError(e)
    }

    /**
     * A null result is ignored. Success converts the order; Failure and Cancellation are mapped to
     * a CheckoutError and passed to cancelCheckout.
     */
    fun handlePaymentResult(
        checkoutState: MutableStateFlow<CheckoutState>,
        checkoutManager: ICheckoutManager,
        basketManager: IBasketManager,
        recommendationManager: IRecommendationManager,
        events: MutableSharedFlow<CheckoutViewEvent>,
        snackbarService: ISnackbarManager,
        phoneNumberUtil: PhoneNumberUtil,
        result: PaymentStatusResult?
    ) {
        if (result == null) return
        scope.launch {
            when (result) {
                is PaymentStatusResult.Success ->
                    convertToOrder(
                        checkoutState = checkoutState,
                        basketManager = basketManager,
                        recommendationManager = recommendationManager,
                        events = events,
                        checkoutManager = checkoutManager,
                        snackbarService = snackbarService,
                        phoneNumberUtil = phoneNumberUtil
                    )

                else -> {
                    // Any other result subtype throws inside the launched coroutine, so the
                    // exception goes to the scope rather than to the caller.
                    val error = when (result) {
                        is PaymentStatusResult.Failure -> CheckoutError.PaymentFailed
                        is PaymentStatusResult.Cancellation -> CheckoutError.Cancellation
                        else -> throw NoWhenBranchMatchedException()
                    }

                    cancelCheckout(
                        checkoutState = checkoutState,
                        checkoutManager = checkoutManager,
                        snackbarService = snackbarService,
                        error = error
                    )
                }
            }
        }
    }

    /**
     * Launches its own coroutine because publishEvent suspends, while cancelCheckout, its only
     * caller, does not. Cancellation deliberately shows nothing.
     */
    private fun showCheckoutError(
        snackbarService: ISnackbarManager,
        error: CheckoutError
    ) {
        scope.launch {
            when (error) {
                CheckoutError.Cancellation -> Unit
                CheckoutError.PaymentFailed ->
                    snackbarService.publishEvent(
                        SnackbarEvent.Default(
                            SnackbarText.ResourceText(R.string.adyen_payment_failed)
                        )
                    )

                CheckoutError.OrderFailed -> snackbarService.publishEvent(
                    SnackbarEvent.Default(
                        SnackbarText.ResourceText(R.string.order_failed)
                    )
                )
            }
        }
    }

    /**
     * Client key and environment come from the Adyen constants, and the same environment is set on
     * both the drop-in and the card configuration. AdyenDropInService is the service class the
     * drop-in is built with.
     */
    private fun buildDropInConfiguration(
        context: Context,
        amount: Amount,
        market: Market
    ): DropInConfiguration {
        val adyenConfig = Adyen
        val dropInConfig = DropInConfiguration.Builder(
            context,
            AdyenDropInService::class.java,
            adyenConfig.clientKey
        )
            .setAmount(amount)
            .setEnvironment(adyenConfig.environment)
            .setSkipListWhenSinglePaymentMethod(true)
            .setShopperLocale(market.locale)

        val cardConfig = CardConfiguration.Builder(context, adyenConfig.clientKey)
            .setShowStorePaymentField(false)
            .setEnvironment(adyenConfig.environment)
            .build()

        return dropInConfig.addCardConfiguration(cardConfig).build()
    }

    /**
     * Sets loading, converts the order, and routes every result that is not a usable success to
     * cancelCheckout with OrderFailed. Loading is reset at the end of every path that returns
     * normally, but not if a call throws.
     */
    private suspend fun convertToOrder(
        checkoutState: MutableStateFlow<CheckoutState>,
        basketManager: IBasketManager,
        recommendationManager: IRecommendationManager,
        events: MutableSharedFlow<CheckoutViewEvent>,
        checkoutManager: ICheckoutManager,
        snackbarService: ISnackbarManager,
        phoneNumberUtil: PhoneNumberUtil
    ) {
        checkoutState.value = checkoutState.value.copy(loading = true)

        // Captured before the conversion; an empty fallback is only logged later in completeOrder
        // and is still sent on to the receipt.
        val paymentMethod = paymentManager.state.value.paymentMethod ?: ""
        // Null means the shopper was never asked, which is distinct from an explicit false.
        val acceptedMarketingPermission = checkoutState.value.payment.let {
            if (it.isMarketingPermissionsCheckboxEnabled) {
                it.acceptedMarketingPermission
            } else {
                null
            }
        }

        val result = paymentManager.convertToOrder(acceptedMarketingPermission)

        when (result) {
            is ManagerResult.Error -> {
                cancelCheckout(
                    checkoutState = checkoutState,
                    checkoutManager = checkoutManager,
                    snackbarService = snackbarService,
                    error = CheckoutError.OrderFailed
                )
            }

            is ManagerResult.Success -> when (result.data.result) {
                OrderConversion.ConversionStatus.NotApplicable -> cancelCheckout(
                    checkoutState = checkoutState,
                    checkoutManager = checkoutManager,
                    snackbarService = snackbarService,
                    error = CheckoutError.OrderFailed
                )

                // AlreadyConverted is handled like Success, so a repeated result still produces a
                // receipt when the basket is present.
                OrderConversion.ConversionStatus.Success,
                OrderConversion.ConversionStatus.AlreadyConverted -> {
                    val remoteBasket = result.data.basket
                    if (remoteBasket == null) {
                        cancelCheckout(
                            checkoutState = checkoutState,
                            checkoutManager = checkoutManager,
                            snackbarService = snackbarService,
                            error = CheckoutError.OrderFailed
                        )
                    } else {
                        completeOrder(
                            checkoutManager = checkoutManager,
                            basket = remoteBasket,
                            checkoutState = checkoutState,
                            phoneNumberUtil = phoneNumberUtil,
                            basketManager = basketManager,
                            recommendationManager = recommendationManager,
                            paymentMethod = paymentMethod,
                            events = events
                        )
                    }
                }

                OrderConversion.ConversionStatus.AuthorizationFailed -> {
                    cancelCheckout(
                        checkoutState = checkoutState,
                        checkoutManager = checkoutManager,
                        snackbarService = snackbarService,
                        error = CheckoutError.OrderFailed
                    )
                }
            }
        }

        // Copies the current value, so any state changes made by completeOrder or cancelCheckout
        // are kept.
        checkoutState.value = checkoutState.value.copy(loading = false)
    }

    /**
     * Clears the in-progress flag first, then runs tracking, resets the basket and emits the
     * receipt, in that order.
     */
    private suspend fun completeOrder(
        checkoutManager: ICheckoutManager,
        basket: RemoteBasket,
        checkoutState: MutableStateFlow<CheckoutState>,
        phoneNumberUtil: PhoneNumberUtil,
        basketManager: IBasketManager,
        recommendationManager: IRecommendationManager,
        paymentMethod: String,
        events: MutableSharedFlow<CheckoutViewEvent>
    ) {
        checkoutManager.isCheckoutInProgress = false

        // The order number serves as the transaction id for tracking and as orderId on the
        // receipt, while the receipt's transactionId field comes from basket.transactionId.
        val transactionId = basket.orderNumber.toString()

        // Billing tracking only happens when the form maps to an address. The step state is passed
        // as null here; the shipping method is reported separately in the purchase event below.
        checkoutState.value.information.form
            .toAddress()
            ?.let { address ->
                val phone = checkoutState.value.information.form.entries
                    .firstOrNull { it.key == FormKey.Phone }

                // The email sent to tracking is the toString of the form value, not a typed field.
                val email = checkoutState.value.information.form.entries
                    .firstOrNull { it.key == FormKey.Email }
                    ?.value.toString()

                Tracking.checkoutUpdateBillingAddress(
                    address = address,
                    email = email,
                    phoneNumber = (phone?.value as? FormValue.PhoneNumberValue)?.asPhoneNumber(
                        phoneNumberUtil
                    ),
                    stepState = null
                )
            }

        // The purchase event is sent only when a shipping method is still selected.
        checkoutState.value.delivery.selectedShippingMethod?.let {
            Tracking.purchase(
                basket = basket.basket,
                shipping = it,
                transactionId = transactionId
            )
        }

        // If user information cannot be built from the state, neither the basket reset nor the
        // recommendation tracking happens.
        CheckoutHelper.getUserInformationFromState(checkoutState.value, phoneNumberUtil)?.let { userInformation ->
            basketManager.resetAfterCompleteOrder(userInformation)
            recommendationManager.trackOrder(transactionId, basket)
        }

        // A blank payment method does not stop the receipt.
        if (paymentMethod.isBlank()) {
            Logger.logError(Exception("Payment method is blank"))
        }

        // Missing shipping counts as zero. For example, a content cost of 50.0 with a shipping
        // price of 4.9 gives a total of 54.9, and with no shipping the total is 50.0.
        val shippingPrice = basket.shipping?.price ?: 0.0
        val freeLimit = basket.shipping?.freeLimit ?: 0.0
        val totalCost =
            basket.basket.totalContentCost + (basket.shipping?.price ?: 0.0)

        events.emit(
            CheckoutViewEvent.ShowReceipt(
                basketId = basket.id,
                orderId = transactionId,
                transactionId = basket.transactionId.toString(),
                shippingPrice = shippingPrice,
                freeLimit = freeLimit,
                totalCost = totalCost,
                paymentMethod = paymentMethod
            )
        )
    }

    /**
     * A user Cancellation leaves the box states as they are, so the payment step stays open; all
     * other errors reopen delivery and disable payment. The flag is cleared in every case before
     * the snackbar is shown.
     */
    private fun cancelCheckout(
        checkoutState: MutableStateFlow<CheckoutState>,
        checkoutManager: ICheckoutManager,
        snackbarService: ISnackbarManager,
        error: CheckoutError
    ) {
        if (error != CheckoutError.Cancellation) {
            checkoutState.update { state ->
                state.copy(
                    delivery = state.delivery.copy(state = CheckoutBoxState.Editable),
                    payment = state.payment.copy(state = CheckoutBoxState.Disabled)
                )
            }
        }
        checkoutManager.isCheckoutInProgress = false
        showCheckoutError(snackbarService, error)
    }
}
