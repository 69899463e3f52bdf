/*
 * Renders one editable basket line inside a lazy list. The held line item, market and callbacks go
 * unchanged to EditableBasketRowView, followed by an inset divider. All values are fixed at
 * construction, so each recomposition of Content uses the same ones.
 */
package com.calsanix.ui.views.screens.checkout.basket

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.screens.basket.EditableBasketRowView
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.coroutines.flow.StateFlow

internal class EditableBasketRowItem(
    private val lineItem: LineItem,
    private val market: Market,
    private val changeBasketQuantity: (LineItem, Int) -> Unit,
    private val navigateToProduct: (OldProduct, OldVariant) -> Unit,
    private val removeLineItem: (LineItem) -> Unit,
    private val makeFavorite: (OldVariant) -> Unit,
    private val cancelFavorite: (OldVariant) -> Unit,
    private val isFavoriteSwipe: (OldVariant) -> Boolean,
    private val favoriteStateFlow: StateFlow<FavoriteState>,
    private val movingVariantSkus: ImmutableSet<String>
) {

    @Composable
    fun LazyItemScope.Content() {
        // The last argument is worked out here rather than stored: the row is flagged as moving
        // only when this line item's sku is in movingVariantSkus, so a sku found in the set gives
        // true.
        EditableBasketRowView(
            lineItem,
            market,
            changeBasketQuantity,
            navigateToProduct,
            removeLineItem,
            makeFavorite,
            cancelFavorite,
            isFavoriteSwipe,
            favoriteStateFlow,
            movingVariantSkus.contains(lineItem.sku)
        )
        // Drawn after the row so each basket line is separated from the next, inset 16dp on both
        // sides.
        SgDivider(Modifier.padding(horizontal = 16.dp))
    }
}
