/*
 * Holds the paging state for favorite products: the current page (starting at 1), the product
 * entries so far and whether more variant identifiers remain to load.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.user.Market
import kotlinx.collections.immutable.ImmutableList

data class FavoriteProductsState(
    private val market: Market,
    val page: Int = 1,
    val inventory: ImmutableList<ProductState> = immutableListOf(),
    val hasMoreVariantIdentifiersAvailable: Boolean = false,
)
