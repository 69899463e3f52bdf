/*
 * Declares recommendation tracking and loading. Four non-suspending calls report product views,
 * category views, cart and order events and return nothing. Two suspending loaders return lists of
 * product recommendations wrapped in ManagerResult.
 */
package com.calsanix.domain.managers.recommendation

import com.calsanix.api.services.relewise.RelewiseBasket
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.RemoteBasket
import com.calsanix.domain.model.detailedPoduct.ProductRecommendations
import kotlinx.collections.immutable.ImmutableList

interface IRecommendationManager {
    fun trackProductView(productId: String, variantSku: String)
    fun trackProductCategoryView(categoryIds: List<String>)
    /**
     * Only this tracking call takes a culture string from the caller.
     */
    fun trackCart(basket: RelewiseBasket, culture: String)
    fun trackOrder(orderNumber: String, basket: RemoteBasket)

    suspend fun loadBasketRecommendations(basketId: String): ManagerResult<ImmutableList<ProductRecommendations>>
    suspend fun loadProductDetailsRecommendations(productId: String, variantSku: String): ManagerResult<ImmutableList<ProductRecommendations>>
}
