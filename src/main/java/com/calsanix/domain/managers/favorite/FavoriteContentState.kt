/*
 * Holds the paging state for favorite content previews: the current page (starting at 1), the
 * preview entries so far and whether more content identifiers remain to load.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.model.user.Market
import kotlinx.collections.immutable.ImmutableList

data class FavoriteContentState(
    private val market: Market,
    val page: Int = 1,
    val previews: ImmutableList<PreviewState> = immutableListOf(),
    val hasMoreContentIdentifiersAvailable: Boolean = false,
)
