/*
 * Adds a shopping-list content block to a lazy list as up to three sections, stacked in call
 * order: an optional heading, a two-column grid of product cells, and an optional recommendations
 * section. The public entry point passes the same basket and favorite flows, callbacks and
 * tracking values to every section helper. Each helper emits nothing when its data is absent. The
 * vertical spacing depends on which sections exist: the grid pads more when there is no heading,
 * and the recommendations add a spacer when there is no grid.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.domain.managers.favorite.FavoriteState
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToShoppingList
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.constraintGrid.GridCell
import com.calsanix.ui.views.reusable.constraintGrid.constraintGrid

import kotlinx.coroutines.flow.StateFlow

@Suppress("LongParameterList")
fun LazyListScope.contentBlockHowToShoppingListView(
    model: ContentBlockHowToShoppingList,
    navigationParameters: ContentBlockViewNavigationParameters,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?
) {
    // The sections are emitted as list items in this order, so reordering these three calls
    // reorders them on screen.
    title(model)

    grid(
        model = model,
        contentTracking = contentTracking,
        categoryIdTracking = categoryIdTracking,
        navigationParameters = navigationParameters,
        favoriteStateFlow = favoriteStateFlow,
        addToBasket = addToBasket,
        toggleFavorite = toggleFavorite,
        basketStateFlow = basketStateFlow
    )

    recommendations(
        model = model,
        basketStateFlow = basketStateFlow,
        navigationParameters = navigationParameters,
        addToBasket = addToBasket,
        favoriteStateFlow = favoriteStateFlow,
        toggleFavorite = toggleFavorite,
        contentTracking = contentTracking,
        categoryIdTracking = categoryIdTracking
    )
}

@Suppress("LongParameterList")
private fun LazyListScope.grid(
    model: ContentBlockHowToShoppingList,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?,
    navigationParameters: ContentBlockViewNavigationParameters,
    favoriteStateFlow: StateFlow<FavoriteState>,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    basketStateFlow: StateFlow<Basket>
) {
    // An empty product list emits no grid at all. The recommendations section checks the same
    // condition and adds its own top spacer instead.
    if (model.products.isEmpty()) {
        return
    }

    // The grid receives model.id through its conflict-avoidance parameter, so two shopping-list
    // blocks in one lazy list get distinct ids.
    constraintGrid(
        items = items(model),
        columns = 2,
        horizontalSpacing = 12.dp,
        verticalSpacing = 12.dp,
        topPadding = if (model.title == null) 48.dp else 16.dp,
        startPadding = 12.dp,
        idToAvoidConflictsWithMultipleConstraintGridsInSameList =  model.id
    ) { cell ->
        ProductCell(
            cellValueContent = cell.second,
            topMargin = 0.dp,
            contentTracking = contentTracking,
            model = model,
            useEnvironmentalImage = false,
            isLoading = false,
            categoryIdTracking = categoryIdTracking,
            navigationParameters = navigationParameters.asProductAssortmentNavigationParameters(),
            favoriteStateFlow = favoriteStateFlow,
            addToBasket = addToBasket,
            toggleFavorite = toggleFavorite,
            basketStateFlow = basketStateFlow
        )
    }
}

/**
 * Wraps each product in a one-column cell paired with its position. For example, three products
 * yield (0,p0), (1,p1) and (2,p2), which fill two rows of the two-column grid: two cells, then
 * one.
 */
private fun items(model: ContentBlockHowToShoppingList) = model.products.mapIndexed { index, product ->
    GridCell(
        value = index to product,
        span = 1
    )
}

@Suppress("LongParameterList")
private fun LazyListScope.recommendations(
    model: ContentBlockHowToShoppingList,
    basketStateFlow: StateFlow<Basket>,
    navigationParameters: ContentBlockViewNavigationParameters,
    addToBasket: (String, ActionTrackingInformation?) -> Unit,
    favoriteStateFlow: StateFlow<FavoriteState>,
    toggleFavorite: (IdentifiedFavorite) -> Unit,
    contentTracking: ContentTracking?,
    categoryIdTracking: String?
) {
    // A null recommendations value ends this section with no items emitted.
    val recommendations = model.recommendations ?: return

    // The 16dp spacer is only needed when the grid was skipped; otherwise the grid already sits
    // above the recommendations.
    if (model.products.isEmpty()) {
        item {
            Spacer(Modifier.padding(top = 16.dp))
        }
    }

    contentBlockProductRecommendationsView(
        model = recommendations,
        navigationParametersCarousel = navigationParameters.asProductCarouselNavigationParameters(contentTitle = model.title.orEmpty(), contentAlias = model.contentAlias),
        navigationParametersList = navigationParameters.asProductAssortmentNavigationParameters(),
        basketStateFlow = basketStateFlow,
        addToBasket = addToBasket,
        favoriteStateFlow = favoriteStateFlow,
        toggleFavorite = toggleFavorite,
        contentTracking = contentTracking,
        categoryIdTracking = categoryIdTracking,
        onShow = {}
    )
}

private fun LazyListScope.title(model: ContentBlockHowToShoppingList) {
    // A missing title emits no heading item, and the grid then pads 48dp instead.
    val title = model.title ?: return
    item {
        Text(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                top = 48.dp,
                bottom = 0.dp
            ),
            text = title,
            color = AppColor.brown80,
            style = serendipityTypography.h2
        )
    }
}
