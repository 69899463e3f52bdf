/*
 * Keeps a snapshot of the user's favorites as an ordered identifier list plus per-kind identifier
 * sets. It also keeps an id-to-Boolean map and an optional favorite tied to login. `updated`
 * rebuilds the list, sets and flags from an ordered deque and leaves `contains` and
 * `favoriteAfterLogin` as they were.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class FavoriteState(
    private val identifiers: ImmutableList<String> = emptyImmutableList(),
    val variantIdentifiers: Set<String> = setOf(),
    val contentIdentifiers: Set<String> = setOf(),
    private val hasVariantIdentifiers: Boolean = false,
    private val hasContentIdentifiers: Boolean = false,
    val contains: Map<String, Boolean> = mapOf(),
    val favoriteAfterLogin: IdentifiedFavorite? = null,
) {
    /**
     * Tracing a deque of A (a product) and B (content) gives identifiers [A, B], variant ids {A},
     * content ids {B}, and both has-flags true. Duplicate ids stay in the list but collapse in the
     * sets.
     */
    fun updated(order: ArrayDeque<IdentifiedFavorite>): FavoriteState {
        val list: ImmutableList<String> = order.map { it.id }.toImmutableList()
        // Products match by equality with `FavoriteProduct`, while content is picked by the
        // `isContent` flag, so an entry matching neither appears only in `identifiers`.
        val products = order.filter { it.favorite == Favorite.FavoriteProduct }.map { it.id }.toSet()
        val contents = order.filter { it.favorite.isContent }.map { it.id }.toSet()
        return copy(
            identifiers = list,
            variantIdentifiers = products,
            contentIdentifiers = contents,
            hasVariantIdentifiers = products.isNotEmpty(),
            hasContentIdentifiers = contents.isNotEmpty()
        )
    }

    companion object {
        private val mock: FavoriteState = FavoriteState()
    }
}
