/*
 * Defines a contract for a favorites source exposing the current `FavoriteState`, shared add and
 * remove events, a synchronous membership check by id, refresh and toggle operations, and a setter
 * accepting a nullable after-login favorite.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IFavoriteManager {
    val favoriteAddedEvent: SharedFlow<IdentifiedFavorite>
    val favoriteRemovedEvent: SharedFlow<IdentifiedFavorite>
    val state: StateFlow<FavoriteState>
    fun isFavorite(id: String): Boolean
    suspend fun refresh(handleError: suspend (ManagerResult<Unit>) -> Unit)
    fun favoriteAfterLogin(identified: IdentifiedFavorite?)
    suspend fun toggle(
        identified: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    )
}
