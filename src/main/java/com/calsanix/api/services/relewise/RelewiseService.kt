/*
 * Sends shopping and user-behaviour events to a remote tracking API without blocking the caller.
 * Each public track method builds a RelewiseUser from its identity arguments on the calling
 * thread. It then launches a coroutine in the class's own scope, wraps the event in a
 * request-parameters object and posts it through the Retrofit interface RelewiseApi. The methods
 * return right after launching, so callers get no result or error back. All five events share the
 * one scope and the same user-building pattern.
 */
package com.calsanix.api.services.relewise

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelay
import com.calsanix.api.services.relewise.requestParameters.PostTrackCartRequestParameters
import com.calsanix.api.services.relewise.requestParameters.PostTrackOrderRequestParameters
import com.calsanix.api.services.relewise.requestParameters.PostTrackProductCategoryViewRequestParameters
import com.calsanix.api.services.relewise.requestParameters.PostTrackProductViewRequestParameters
import com.calsanix.api.services.relewise.requestParameters.PostTrackUserUpdateRequestParameters
import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseCurrency
import com.calsanix.api.services.relewise.requestParameters.sharedModels.RelewiseUser
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseCart
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseData
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseOrder
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProduct
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProductCategoryView
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseProductView
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseSubtotal
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseUserUpdate
import com.calsanix.api.services.relewise.requestParameters.trackingModels.RelewiseVariant

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

class RelewiseService @Inject constructor(private val api: RelewiseApi) : BaseService(), IRelewiseService {
    /**
     * Built on the IO dispatcher, so each launched send runs off the caller's thread; every track
     * method launches under this single shared Job.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override fun trackCart(
        accountId: String?,
        email: String?,
        basket: RelewiseBasket,
        culture: String,
        anonymousId: String,
        countryCode: String,
        currencyCode: String
    ) {
        // RelewiseUser takes its values by position as accountId, anonymousId, email, countryCode.
        // Because accountId and email are both nullable strings, swapping them would still compile
        // while sending the wrong fields.
        val user = RelewiseUser(accountId, anonymousId, email, countryCode)

        // launch returns at once, so trackCart finishes before the request is sent. The IO
        // dispatcher runs coroutines in parallel, so two quick calls may reach the server in
        // either order.
        scope.launch {
            // A failure in here cannot reach trackCart's caller, since the method has already
            // returned; what happens to it is left to withContextHandlingErrors.
            withContextHandlingErrors(Dispatchers.IO) {
                val currency = RelewiseCurrency(currencyCode)
                // The cart event carries a subtotal made from basket.totalContentCost in the given
                // currency, the basket's line items, and a data block. For example, basketId "b1"
                // with culture "da-DK" becomes RelewiseData("b1", "da-DK").
                val data =
                    RelewiseCart(
                        user, RelewiseSubtotal(
                            basket.totalContentCost, currency
                        ), basket.lineItems, RelewiseData(
                            basket.basketId, culture
                        )
                    )

                val requestParameters = PostTrackCartRequestParameters(data)
                val apiResponse = api.trackCart(requestParameters)
                // The helper's return value is discarded, so nothing from the Response<Unit>
                // reaches the caller.
                apiResponse.response()
            }
        }
    }

    override fun trackOrder(
        accountId: String?,
        email: String?,
        orderNumber: String,
        basket: RelewiseBasket,
        anonymousId: String,
        countryCode: String,
        currencyCode: String
    ) {
        val user = RelewiseUser(accountId, anonymousId, email, countryCode)

        scope.launch {
            withContextHandlingErrors(Dispatchers.IO) {
                val currency = RelewiseCurrency(currencyCode)
                // Unlike the cart event, an order carries orderNumber instead of the basket id and
                // culture block; the same basket still supplies the subtotal and line items.
                val data =
                    RelewiseOrder(
                        user, RelewiseSubtotal(
                            basket.totalContentCost, currency
                        ), basket.lineItems, orderNumber
                    )

                val requestParameters = PostTrackOrderRequestParameters(data)
                val apiResponse = api.trackOrder(requestParameters)
                apiResponse.response()
            }
        }
    }

    /**
     * categoryIds is passed through as given, so an empty list still launches and posts a request.
     */
    override fun trackProductCategoryView(
        accountId: String?,
        email: String?,
        categoryIds: List<String>,
        anonymousId: String,
        countryCode: String
    ) {
        val user = RelewiseUser(accountId, anonymousId, email, countryCode)

        scope.launch {
            withContextHandlingErrors(Dispatchers.IO) {
                val data = RelewiseProductCategoryView(
                    user, categoryIds
                )

                val requestParameters = PostTrackProductCategoryViewRequestParameters(data)
                val apiResponse = api.trackProductCategoryView(requestParameters)
                apiResponse.response()
            }
        }
    }

    override fun trackProductView(
        accountId: String?,
        email: String?,
        productId: String,
        variantSku: String,
        anonymousId: String,
        countryCode: String
    ) {
        val user = RelewiseUser(accountId, anonymousId, email, countryCode)

        scope.launch {
            withContextHandlingErrors(Dispatchers.IO) {
                // Product and variant are wrapped separately, so the view records both the
                // productId and the specific variantSku.
                val data = RelewiseProductView(
                    user, RelewiseProduct(
                        productId
                    ), RelewiseVariant(
                        variantSku
                    )
                )

                val requestParameters = PostTrackProductViewRequestParameters(data)
                val apiResponse = api.trackProductView(requestParameters)
                apiResponse.response()
            }
        }
    }

    override fun trackUserUpdate(
        accountId: String?,
        email: String?,
        salesForceId: String?,
        deviceId: String?,
        anonymousId: String,
        countryCode: String
    ) {
        // Only this event fills the two extra optional identifiers of RelewiseUser, passed by
        // position after countryCode; nulls are forwarded as they are.
        val user = RelewiseUser(accountId, anonymousId, email, countryCode, salesForceId, deviceId)

        scope.launch {
            withContextHandlingErrors(Dispatchers.IO) {
                val data = RelewiseUserUpdate(user)

                val requestParameters = PostTrackUserUpdateRequestParameters(data)
                val apiResponse = api.trackUserUpdate(requestParameters)
                apiResponse.response()
            }
        }
    }

    /**
     * Each path is resolved against the base URL of the Retrofit instance that builds this
     * interface, and each parameters object is serialized as the request body by that instance's
     * converter. Response<Unit> means any response body is ignored and only the status and headers
     * remain.
     */
    interface RelewiseApi {
        /**
         * Every endpoint is a suspend POST annotated RetryWithExponentialDelay, which is why the
         * service calls them only from inside its launched coroutines.
         */
        @POST("TrackCartRequest")
        @RetryWithExponentialDelay
        suspend fun trackCart(@Body parameters: PostTrackCartRequestParameters): Response<Unit>

        @POST("TrackOrderRequest")
        @RetryWithExponentialDelay
        suspend fun trackOrder(@Body parameters: PostTrackOrderRequestParameters): Response<Unit>

        @POST("TrackProductCategoryViewRequest")
        @RetryWithExponentialDelay
        suspend fun trackProductCategoryView(@Body parameters: PostTrackProductCategoryViewRequestParameters): Response<Unit>

        @POST("TrackProductViewRequest")
        @RetryWithExponentialDelay
        suspend fun trackProductView(@Body parameters: PostTrackProductViewRequestParameters): Response<Unit>

        @POST("TrackUserUpdateRequest")
        @RetryWithExponentialDelay
        suspend fun trackUserUpdate(@Body parameters: PostTrackUserUpdateRequestParameters): Response<Unit>
    }
}
