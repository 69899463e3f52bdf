/*
 * Runs a checkout with Adyen Drop-in: it loads the payment methods for a cost, sends the shopper's
 * payment data and any later action details to the payment service, turns the service's JSON
 * replies into DropInServiceResult values, and finally converts the basket into an order. One
 * StateFlow holds the basket id, the chosen method type and the last component data.
 * initiatePayment resets that state, records the method type, and stores the basket id once the
 * service replies with a finished or action result. convertToOrder reads the basket id and method
 * back from the state and clears it on success, so a payment must be initiated first. Service
 * failures mostly come back as successful ManagerResults that wrap a Drop-in error or a "refused"
 * result.
 */
package com.calsanix.domain.managers.payment

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.payment.IPaymentService
import com.calsanix.core.log.CriticalLog
import com.calsanix.core.log.Logger
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.extensions.uniquePaymentMethodTypes
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.appSettings.IAppSettingsManager
import com.calsanix.domain.model.checkout.OrderConversion
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.AcceptanceRequiredVersions
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

/**
 * As a singleton, every injection site in the same component shares this instance and therefore
 * one payment state.
 */
@Singleton
internal class PaymentManager @Inject constructor(
    private val paymentService: IPaymentService,
    private val settings: ISettings,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val appSettingsManager: IAppSettingsManager
) : IPaymentManager {
    private val _state = MutableStateFlow(value = PaymentState())
    override val state: StateFlow<PaymentState> = _state

    /**
     * Returns an empty list when toData yields null or the response has no methods, and drops null
     * entries, so callers never see a failure here.
     */
    private suspend fun getPaymentMethodsAsList(cost: Int): List<PaymentMethod> {
        return (
            getPaymentMethods(cost = cost).toData()
                ?: return emptyList()
            ).paymentMethods?.filterNotNull()
            ?: emptyList()
    }

    /**
     * A reply with an "action" key becomes an Action, and any other reply becomes Finished
     * carrying its resultCode; for example {"resultCode":"Authorised"} gives
     * Finished("Authorised"). A null reply, a missing resultCode or an action that fails to parse
     * falls through to Error with Drop-in kept open, and only the parse cases are logged.
     */
    private fun handlePaymentRequestResult(
        response: JSONObject?
    ): DropInServiceResult {
        val dropInServiceResult: DropInServiceResult? = if (response != null) {
            try {
                if (response.has("action")) {
                    val action = Action.SERIALIZER.deserialize(response.getJSONObject("action"))
                    DropInServiceResult.Action(action = action)
                } else {
                    val resultCode = response.getString("resultCode")
                    DropInServiceResult.Finished(result = resultCode)
                }
            } catch (e: Exception) {
                Logger.logCritical(
                    CriticalLog(
                        message =
                        "Failed to parse payment request result ${e.message}"
                    )
                )
                null
            }
        } else {
            null
        }

        return dropInServiceResult
            ?: DropInServiceResult.Error(dismissDropIn = false)
    }

    /**
     * copy keeps every other PaymentState field and clears only the four payment fields.
     */
    private fun resetState() {
        _state.update {
            it.copy(
                basketId = null,
                paymentMethod = null,
                authorizedPaymentComponentData = null,
                authorizedActionComponentData = null
            )
        }
    }

    /**
     * Both the basket id and the method must already be in state from a successful
     * initiatePayment; without them this returns an error and never calls the service.
     */
    override suspend fun convertToOrder(marketingPermission: Boolean?): ManagerResult<OrderConversion> {
        val basketId = _state.value.basketId ?: return ManagerResult.Error.noMessage()
        val paymentMethod = _state.value.paymentMethod ?: return ManagerResult.Error.noMessage()
        val acceptanceVersions =
            appSettingsManager.getAppSettings().toData()?.acceptanceRequiredVersions
        if (acceptanceVersions == null) {
            Logger.logCritical(CriticalLog(message = "AppSettings is null"))
            return ManagerResult.Error.noMessage()
        }

        // The state is reset only inside the success mapper, so a failed conversion leaves the
        // basket and method in place for a retry.
        return paymentService.convertToOrder(
            paymentMethod = paymentMethod,
            acceptanceRequiredVersions = acceptanceVersions.toDTO(),
            marketingPermission = marketingPermission,
            basketId = basketId,
            culture = Culture(settings.market)
        )
            .toManagerResult { response ->
                resetState()
                OrderConversion(dto = response, phoneNumberUtil = phoneNumberUtil)
            }
    }

    /**
     * Takes everything from the caller rather than the state and never resets it. The elvis
     * returns run in argument order, so a null method, version set or basket id ends the call
     * before any request is made.
     */
    override suspend fun getCompletedOrderDetails(
        paymentMethod: String?,
        acceptanceRequiredVersions: AcceptanceRequiredVersions?,
        marketingPermission: Boolean?,
        basketId: String?,
        details: JSONObject?
    ): ManagerResult<OrderConversion> {
        return paymentService.convertToOrder(
            paymentMethod = paymentMethod ?: return ManagerResult.Error.noMessage(),
            acceptanceRequiredVersions = acceptanceRequiredVersions?.toDTO() ?: return ManagerResult.Error.noMessage(),
            marketingPermission = marketingPermission,
            basketId = basketId ?: return ManagerResult.Error.noMessage(),
            culture = Culture(settings.market),
            details = details
        ).toManagerResult { response ->
            OrderConversion(dto = response, phoneNumberUtil = phoneNumberUtil)
        }
    }

    /**
     * Uses the basket id from settings, not the one in state, so it works before any payment has
     * been initiated.
     */
    override suspend fun getPaymentMethods(cost: Int): ManagerResult<PaymentMethodsApiResponse> {
        return paymentService.getPaymentMethods(
            cost = cost,
            culture = Culture(settings.market),
            countryCode = settings.market.countryCode.rawValue,
            currencyCode = settings.market.currencyCode,
            basketId = settings.basketId
        ).toManagerResult()
    }

    /**
     * Always reports success; a failed method fetch shows up as an empty list.
     */
    override suspend fun getUniquePaymentMethodTypes(cost: Int): ManagerResult<ImmutableList<String>> {
        return ManagerResult.Success(
            data = getPaymentMethodsAsList(cost = cost)
                .uniquePaymentMethodTypes()
        )
    }

    override suspend fun initiatePayment(paymentComponentData: JSONObject): ManagerResult<DropInServiceResult> {
        // Missing fields are reported to Drop-in as an error that keeps the sheet open, not as a
        // ManagerResult error.
        if (!paymentComponentData.has("paymentMethod") || !paymentComponentData.has("amount")) {
            Logger.logCritical(CriticalLog(message = "PaymentComponentData is missing paymentMethod or amount"))
            return ManagerResult.Success(
                DropInServiceResult.Error(
                    dismissDropIn = false
                )
            )
        }
        val paymentMethod = paymentComponentData.getJSONObject("paymentMethod")
        val amount = paymentComponentData.getJSONObject("amount")

        val paymentMethodType = paymentMethod.getString("type")
        if (
            !amount.has("currency") || !amount.has("value")
        ) {
            Logger.logCritical(CriticalLog(message = "PaymentComponentData amount is missing currency or value"))
            return ManagerResult.Success(
                DropInServiceResult.Error(
                    dismissDropIn = false
                )
            )
        }
        if (paymentMethodType.isEmpty()) {
            Logger.logCritical(CriticalLog(message = "PaymentComponentData paymentMethod type is empty"))
            return ManagerResult.Success(
                DropInServiceResult.Error(
                    dismissDropIn = false
                )
            )
        }

        // Because paymentMethod is the same object held inside paymentComponentData, the rename
        // also changes the caller's JSON and the copy later stored in state.
        if (paymentMethodType == "googlepay") {
            // Send Google Pay under the "paywithgoogle" type in the payment request
            paymentMethod.put("type", "paywithgoogle")
            paymentComponentData.put("paymentMethod", paymentMethod)
        }

        // Clears any basket or action data left from an earlier attempt before this one is
        // recorded.
        resetState()

        _state.update {
            // Records the type read before the rename, so state keeps "googlepay" even though the
            // request sends "paywithgoogle".
            it.copy(paymentMethod = paymentMethodType)
        }

        // Read once so the request and the stored state use the same basket id.
        val basketId = settings.basketId

        val paymentRequestData = paymentService.initiatePayment(
            basketId = basketId,
            paymentMethodJson = paymentMethod,
            amountJson = amount,
            culture = Culture(settings.market),
            countryCode = settings.market.countryCode.rawValue
        )

        return when (paymentRequestData) {
            is ApiResult.Success -> {
                val result = handlePaymentRequestResult(response = paymentRequestData.data)
                // Any Finished result is stored whatever its result code, so a refused payment
                // still leaves a basket id that convertToOrder can use.
                if (result is DropInServiceResult.Finished ||
                    result is DropInServiceResult.Action
                ) {
                    _state.update {
                        it.copy(
                            basketId = basketId,
                            authorizedPaymentComponentData = paymentComponentData
                        )
                    }
                }
                // A reply that cannot be parsed is shown to the shopper as a refused payment
                // rather than an error.
                if (result is DropInServiceResult.Error) {
                    return ManagerResult.Success(
                        data = DropInServiceResult.Finished(result = "refused")
                    )
                }
                ManagerResult.Success(
                    data = result
                )
            }

            is ApiResult.Error -> {
                // A failed request is also reported as "refused", unlike submitAdditionalDetails,
                // which returns an Error for the same case.
                ManagerResult.Success(
                    data = DropInServiceResult.Finished(result = "refused")
                )
            }
        }
    }

    /**
     * Leaves the basket id and method untouched and records only the action data, so
     * convertToOrder still relies on the earlier initiatePayment.
     */
    override suspend fun submitAdditionalDetails(
        actionComponentData: JSONObject
    ): ManagerResult<DropInServiceResult> {
        val paymentRequestData = paymentService.submitAdditionalDetails(
            actionComponentData = actionComponentData
        )

        return when (paymentRequestData) {
            is ApiResult.Success -> {
                val result = handlePaymentRequestResult(response = paymentRequestData.data)
                if (result is DropInServiceResult.Finished ||
                    result is DropInServiceResult.Action
                ) {
                    // The action data is stored only for Finished or Action results; an unparsable
                    // reply leaves the previous value in place.
                    _state.update {
                        it.copy(
                            authorizedActionComponentData = actionComponentData
                        )
                    }
                }
                ManagerResult.Success(
                    data = result
                )
            }

            is ApiResult.Error -> {
                ManagerResult.Success(
                    data = DropInServiceResult.Error(
                        dismissDropIn = false
                    )
                )
            }
        }
    }
}
