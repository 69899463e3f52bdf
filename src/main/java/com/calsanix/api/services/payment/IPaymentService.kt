/*
 * Suspend payment operations, each returning an ApiResult wrapper. Three of them take a basket id
 * and culture, while submitAdditionalDetails takes only a raw JSON payload.
 */
package com.calsanix.api.services.payment

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.calsanix.api.services.content.dto.AcceptanceRequiredVersionsDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.payment.dto.ConvertToOrderResponseDTO

import org.json.JSONObject

internal interface IPaymentService {
    /**
     * Since details defaults to null but culture comes after it with no default, callers that
     * leave out details must pass culture by name.
     */
    suspend fun convertToOrder(
        paymentMethod: String,
        acceptanceRequiredVersions: AcceptanceRequiredVersionsDTO,
        marketingPermission: Boolean?,
        basketId: String,
        details: JSONObject? = null,
        culture: Culture
    ): ApiResult<ConvertToOrderResponseDTO>

    suspend fun getPaymentMethods(
        cost: Int,
        culture: Culture,
        countryCode: String,
        currencyCode: String,
        basketId: String
    ): ApiResult<PaymentMethodsApiResponse>

    /**
     * The payment method and amount arrive as raw JSONObject values, and the result is untyped
     * JSON as well.
     */
    suspend fun initiatePayment(
        basketId: String,
        paymentMethodJson: JSONObject,
        amountJson: JSONObject,
        culture: Culture,
        countryCode: String
    ): ApiResult<JSONObject>

    suspend fun submitAdditionalDetails(
        actionComponentData: JSONObject
    ): ApiResult<JSONObject>
}
