/*
 * Defines the basket operations callers use, each suspending and returning an ApiResult instead of
 * a raw Retrofit Response; reads, updates and upserts take a Culture, while merge and replace take
 * only the basket id.
 */
package com.calsanix.api.services.basket

import com.calsanix.api.services.basket.dto.BasketChangeDTO
import com.calsanix.api.services.basket.dto.BasketResponseDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.product.response.ProductRecommendationsDTO
import com.calsanix.api.services.reusableDto.AddressDTO
import com.calsanix.api.services.reusableDto.ShippingDTO

interface IBasketService {
    suspend fun get(
        basketId: String,
        culture: Culture
    ): ApiResult<BasketResponseDTO>

    suspend fun getBasketRecommendations(
        basketId: String,
        culture: Culture,
        anonymousId: String
    ): ApiResult<List<ProductRecommendationsDTO>>

    suspend fun merge(basketId: String): ApiResult<String>

    suspend fun replace(basketId: String): ApiResult<String>

    suspend fun update(
        changes: List<BasketChangeDTO>,
        basketId: String,
        culture: Culture
    ): ApiResult<BasketResponseDTO>

    /**
     * Invoice address, email and phone number are required, while the signature allows null for
     * deliveryAddress and shipping.
     */
    suspend fun upsert(
        basketId: String,
        culture: Culture,
        invoiceAddress: AddressDTO,
        deliveryAddress: AddressDTO?,
        shipping: ShippingDTO?,
        email: String,
        phoneNumber: String
    ): ApiResult<BasketResponseDTO>

    /**
     * Takes no address or shipping data, only the basket id and culture.
     */
    suspend fun upsertWithRecentShipping(
        basketId: String,
        culture: Culture
    ): ApiResult<BasketResponseDTO>
}
