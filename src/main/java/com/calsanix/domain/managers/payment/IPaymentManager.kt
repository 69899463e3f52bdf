/*
 * Declares the checkout payment contract. It fetches payment methods for a cost, sends Adyen
 * drop-in component JSON to start a payment or to submit extra action details, and turns the
 * basket into an order. Each call suspends and wraps its outcome in ManagerResult. Progress is
 * published through state.
 */
package com.calsanix.domain.managers.payment

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.service.DropInServiceResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.OrderConversion
import com.calsanix.domain.model.user.AcceptanceRequiredVersions
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

interface IPaymentManager {

    /**
     * A StateFlow always holds a current PaymentState, so new collectors get the latest snapshot
     * at once.
     */
    val state: StateFlow<PaymentState>

    suspend fun getPaymentMethods(cost: Int): ManagerResult<PaymentMethodsApiResponse>

    suspend fun getUniquePaymentMethodTypes(cost: Int): ManagerResult<ImmutableList<String>>

    suspend fun initiatePayment(paymentComponentData: JSONObject): ManagerResult<DropInServiceResult>

    suspend fun submitAdditionalDetails(actionComponentData: JSONObject): ManagerResult<DropInServiceResult>

    suspend fun convertToOrder(marketingPermission: Boolean?): ManagerResult<OrderConversion>

    suspend fun getCompletedOrderDetails(
        paymentMethod: String?,
        acceptanceRequiredVersions: AcceptanceRequiredVersions?,
        marketingPermission: Boolean?,
        basketId: String?,
        details: JSONObject?,
    ): ManagerResult<OrderConversion>
}
