/*
 * Implements IBasketService by forwarding each basket operation to a remote client and returning
 * an ApiResult. Every method runs its call inside withContextHandlingErrors on Dispatchers.IO and
 * turns the raw reply into an ApiResult with response(). Recommendations go through api, and every
 * other operation goes through oldApi. Arguments are first packed into request-parameter objects,
 * and some of these are flattened to a query map. The class holds no fields beyond the two
 * clients, so its methods need no particular call order.
 */
package com.calsanix.api.services.basket

import com.calsanix.api.services.BaseService
import com.calsanix.api.services.basket.dto.BasketChangeDTO
import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.api.services.basket.requestParameters.GetActiveBasketIdParameters
import com.calsanix.api.services.basket.requestParameters.GetBasketRecommendationsIdOnlyRequestParameters
import com.calsanix.api.services.basket.requestParameters.GetRequestParameters
import com.calsanix.api.services.basket.requestParameters.UpdateRequestParameters
import com.calsanix.api.services.basket.requestParameters.UpsertBasketWithRecentShippingRequestParameters
import com.calsanix.api.services.basket.requestParameters.UpsertRequestParameters
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.map
import com.calsanix.api.services.helpers.response
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.ShippingDTO
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class BasketService @Inject constructor(private val oldApi: OldBasketApi, private val api: BasketApi) : BaseService(), IBasketService {
    override suspend fun get(
        basketId: String,
        culture: Culture,
    ): ApiResult<BasketResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // Culture and basketId travel only as entries of the query map built from
        // GetRequestParameters.
        oldApi.get(
            GetRequestParameters(
                culture = culture, basketId = basketId
            ).queryMap
        ).response()
    }

    override suspend fun getBasketRecommendations(
        basketId: String,
        culture: Culture,
        anonymousId: String,
    ): ApiResult<List<ProductRecommendationsDTO>> = withContextHandlingErrors(Dispatchers.IO) {
        // Here basketId and culture are separate arguments, while anonymousId goes into the query
        // map as temporaryId.
        api.getBasketRecommendations(
            basketId = basketId, culture = culture,
            parameters = GetBasketRecommendationsIdOnlyRequestParameters(
                temporaryId = anonymousId
            ).queryMap
        ).response()
    }

    override suspend fun merge(basketId: String): ApiResult<String> =
        withContextHandlingErrors(Dispatchers.IO) {
            val response = oldApi.merge(
                GetActiveBasketIdParameters(currentBasketId = basketId)
            )
            // Only the basketId of the reply is kept as the result string.
            response.response().map {
                it.basketId
            }
        }

    override suspend fun replace(basketId: String): ApiResult<String> =
        withContextHandlingErrors(Dispatchers.IO) {
            // Replace builds the same parameter object as merge and differs only in the oldApi
            // endpoint it calls.
            val response = oldApi.replace(
                GetActiveBasketIdParameters(currentBasketId = basketId)
            )
            response.response().map {
                it.basketId
            }
        }

    override suspend fun update(
        changes: List<BasketChangeDTO>,
        basketId: String,
        culture: Culture,
    ): ApiResult<BasketResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // Each change becomes exactly one line, in the same order. For example,
        // [NoneOrAdjusted(sku A, 3), Removed(sku B)] becomes [(A, 3), (B, 0)]. The when has no
        // else branch, so any new BasketChangeDTO subtype needs its own branch here.
        val changesLines = changes.map {
            when (it) {
                is BasketChangeDTO.NoneOrAdjusted -> {
                    UpdateRequestParameters.LineDTO(
                        it.variantSku, it.quantity
                    )
                }

                // A removed line is sent with quantity 0
                is BasketChangeDTO.Removed -> {
                    UpdateRequestParameters.LineDTO(it.variantSku, 0)
                }
            }
        }

        // An empty changes list still sends a request, with an empty lines list.
        oldApi.update(
            UpdateRequestParameters(
                culture = culture, basketId = basketId, lines = changesLines
            )
        ).response()
    }

    override suspend fun upsert(
        basketId: String,
        culture: Culture,
        invoiceAddress: AddressDTO,
        deliveryAddress: AddressDTO?,
        shipping: ShippingDTO?,
        email: String,
        phoneNumber: String,
    ): ApiResult<BasketResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // The arguments are positional, so their order must match the UpsertRequestParameters
        // constructor. A null deliveryAddress or shipping is passed through as is.
        oldApi.upsert(
            UpsertRequestParameters(
                culture, basketId, email, phoneNumber, invoiceAddress, deliveryAddress, shipping
            )
        ).response()
    }

    override suspend fun upsertWithRecentShipping(
        basketId: String,
        culture: Culture,
    ): ApiResult<BasketResponseDTO> = withContextHandlingErrors(Dispatchers.IO) {
        // Only culture and basketId are sent, and the caller supplies no address or shipping.
        oldApi.upsertWithRecentShipping(
            UpsertBasketWithRecentShippingRequestParameters(
                culture = culture, basketId = basketId
            )
        ).response()
    }
}
