/*
 * Wraps the payment endpoints of PaymentApi as suspend calls that return ApiResult for a checkout
 * built on the Adyen components. It covers four operations: listing payment methods, starting a
 * payment, sending extra action details, and turning a basket into an order. Each call runs on
 * Dispatchers.IO inside withContextHandlingErrors from BaseService. Each builds a request object,
 * calls the API, and turns the reply into an ApiResult with response(). The only shared state is
 * the return URL and the version provider, both set at construction.
 */
package com.calsanix.api.services.payment

import android.content.Context
import android.os.Build

import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.calsanix.api.services.BaseService
import com.calsanix.api.services.content.dto.AcceptanceRequiredVersionsDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.payment.dto.ConvertToOrderResponseDTO
import com.calsanix.api.services.payment.dto.PaymentAmountDTO
import com.calsanix.api.services.payment.requestParameters.GetPaymentMethodsRequestParameters
import com.calsanix.api.services.payment.requestParameters.InitiatePaymentRequestParameters
import com.calsanix.api.services.payment.requestParameters.PaymentConvertToOrderRequestParameters
import com.calsanix.core.VersionProvider
import com.calsanix.core.log.Logger

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

import org.json.JSONObject

/**
 * The context is a plain constructor parameter rather than a property, so it is read only while
 * returnUrl is built and is not kept afterwards.
 */
internal class PaymentService @Inject constructor(
    private val api: PaymentApi,
    @ApplicationContext context: Context,
    private val versionProvider: VersionProvider
) : BaseService(), IPaymentService {

    private val returnUrl = "adyencheckout://${context.packageName}"

    override suspend fun getPaymentMethods(
        cost: Int, culture: Culture, countryCode: String, currencyCode: String, basketId: String
    ): ApiResult<PaymentMethodsApiResponse> = withContextHandlingErrors(Dispatchers.IO) {
        // The cost is passed through unchanged as the amount value.
        val amount = PaymentAmountDTO(
            currency = currencyCode, value = cost
        )
        // The culture is sent twice: as the object itself and, through its cultureCode, as the
        // shopper locale.
        api.getPaymentMethods(
            GetPaymentMethodsRequestParameters(
                culture = culture,
                countryCode = countryCode,
                ShopperLocale = culture.cultureCode,
                basketId = basketId,
                amount = amount
            )
        ).response().let { result ->
            when (result) {
                is ApiResult.Error -> {
                    // An Error is handed back as it is, so callers see the failure from response()
                    // unchanged.
                    result
                }

                is ApiResult.Success -> {
                    // A new Success is built around the same data, so callers get the response
                    // body untouched.
                    ApiResult.Success(result.data)
                }
            }
        }
    }

    override suspend fun initiatePayment(
        basketId: String,
        paymentMethodJson: JSONObject,
        amountJson: JSONObject,
        culture: Culture,
        countryCode: String
    ): ApiResult<JSONObject> = withContextHandlingErrors(Dispatchers.IO) {
        // The OS version is the API level as text, for example "33". The app version looks like
        // "2.4.1 (241)", and riskData is always an empty object. The last two arguments are
        // positional, so they bind to the request class's eleventh and twelfth parameters in that
        // order.
        api.initiatePayment(
            InitiatePaymentRequestParameters(
                culture = culture,
                countryCode = countryCode,
                shopperLocale = culture.cultureCode,
                shopperOsVersion = Build.VERSION.SDK_INT.toString(),
                appVersion = with(versionProvider) {
                    "$versionName ($versionCode)"
                },
                basketId = basketId,
                returnUrl = returnUrl,
                riskData = JSONObject(),
                amountJson,
                paymentMethodJson
            )
        ).response().let { result ->
            when (result) {
                is ApiResult.Error -> {
                    result
                }

                is ApiResult.Success -> {
                    ApiResult.Success(result.data)
                }
            }
        }
    }

    override suspend fun submitAdditionalDetails(actionComponentData: JSONObject): ApiResult<JSONObject> {
        // The whole action payload is logged before the call moves to the IO dispatcher.
        Logger.log("submitAdditionalDetails $actionComponentData")
        return withContextHandlingErrors(Dispatchers.IO) {
            // The action data is forwarded exactly as received, with no culture or basket fields
            // added.
            api.submitAdditionalDetails(
                actionComponentData
            ).response().let { result ->
                when (result) {
                    is ApiResult.Error -> {
                        result
                    }

                    is ApiResult.Success -> {
                        ApiResult.Success(result.data)
                    }
                }
            }
        }
    }

    override suspend fun convertToOrder(
        paymentMethod: String,
        acceptanceRequiredVersions: AcceptanceRequiredVersionsDTO,
        marketingPermission: Boolean?,
        basketId: String,
        details: JSONObject?,
        culture: Culture
    ): ApiResult<ConvertToOrderResponseDTO> {
        // Logs the basket id and the optional details; a null details value is printed as "null".
        Logger.log("convertToOrder $basketId $details")
        return withContextHandlingErrors(Dispatchers.IO) {
            // Only the terms-of-trade and privacy-policy versions are read from the acceptance
            // DTO.
            val termsOfTradeVersionId = acceptanceRequiredVersions.termsOfTrade
            val privacyPolicyVersionId = acceptanceRequiredVersions.privacyPolicy
            // Unlike the other three methods, the result of response() is returned directly, with
            // no when-branch around it.
            api.convertToOrder(
                PaymentConvertToOrderRequestParameters(
                    culture = culture,
                    termsOfTradeVersion = termsOfTradeVersionId,
                    privacyPolicyVersion = privacyPolicyVersionId,
                    marketingPermission = marketingPermission,
                    basketId = basketId,
                    details = details,
                    paymentMethod = paymentMethod
                )
            ).response()
        }
    }
}
