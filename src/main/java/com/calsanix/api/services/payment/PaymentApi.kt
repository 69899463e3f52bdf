/*
 * Retrofit endpoint declarations for the payment backend. Each one POSTs a single body to a path
 * under payment/v1.0 and returns the raw Response. HTTP error statuses therefore come back as
 * values to inspect rather than as exceptions.
 */
package com.calsanix.api.services.payment

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.payment.dto.ConvertToOrderResponseDTO
import com.calsanix.api.services.payment.requestParameters.GetPaymentMethodsRequestParameters
import com.calsanix.api.services.payment.requestParameters.InitiatePaymentRequestParameters
import com.calsanix.api.services.payment.requestParameters.PaymentConvertToOrderRequestParameters

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

internal interface PaymentApi {
    @POST("payment/v1.0/converttoorder")
    @RetryWithExponentialDelay
    suspend fun convertToOrder(
        @Body parameters: PaymentConvertToOrderRequestParameters
    ): Response<ConvertToOrderResponseDTO>

    /**
     * The reply is decoded straight into the Adyen library's PaymentMethodsApiResponse model, so
     * the server's JSON must match that shape.
     */
    @POST("payment/v1.0/paymentMethods")
    @RetryWithExponentialDelay
    suspend fun getPaymentMethods(
        @Body parameters: GetPaymentMethodsRequestParameters
    ): Response<PaymentMethodsApiResponse>

    @POST("payment/v1.0/initiate")
    @RetryWithExponentialDelay
    suspend fun initiatePayment(
        @Body parameters: InitiatePaymentRequestParameters
    ): Response<JSONObject>

    /**
     * Like every endpoint here, this one carries RetryWithExponentialDelay. JSONObject is both the
     * body and the result type, so the configured converter must be able to serialize and parse
     * it.
     */
    @POST("payment/v1.0/submitAdditionalDetails")
    @RetryWithExponentialDelay
    suspend fun submitAdditionalDetails(
        @Body parameters: JSONObject
    ): Response<JSONObject>
}
