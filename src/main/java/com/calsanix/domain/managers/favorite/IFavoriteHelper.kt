/*
 * Defines a contract for exposing favorite products and content as paged `StateFlow`s and for
 * loading further pages, toggling, refreshing and adding to the basket. Each suspend operation
 * reports failures through a `handleError` callback that receives a `ManagerResult<Unit>`.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import kotlinx.coroutines.flow.StateFlow

interface IFavoriteHelper {
    val productsState: StateFlow<FavoriteProductsState>

    val contentState: StateFlow<FavoriteContentState>

    suspend fun setupListenersForStateChanges(handleError: suspend (ManagerResult<Unit>) -> Unit)

    suspend fun loadNextProductsPage(handleError: suspend (ManagerResult<Unit>) -> Unit)

    suspend fun loadNextContentPage(handleError: suspend (ManagerResult<Unit>) -> Unit)

    suspend fun toggleFavorite(
        favorite: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    )

    suspend fun refreshFavorites(handleError: suspend (ManagerResult<Unit>) -> Unit)

    /**
     * Besides the error callback, this receives a separate suspend callback for the
     * `BasketResponse.ServerChanges` value.
     */
    suspend fun addToBasket(
        sku: String,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: suspend (BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    )
}
