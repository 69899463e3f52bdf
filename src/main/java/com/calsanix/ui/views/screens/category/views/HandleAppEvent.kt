/*
 * Reacts to app events by telling the view model whether the category screen's top and bottom bars
 * should be shown.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.runtime.MutableState

import com.calsanix.domain.managers.appState.AppEvent
import com.calsanix.ui.views.destinations.CategoryScreenDestination
import com.calsanix.ui.views.destinations.SubCategoryScreenDestination
import com.calsanix.ui.views.screens.category.CategoryViewModel

internal fun handleAppEvent(
    event: AppEvent,
    isSubCategory: Boolean,
    viewModel: CategoryViewModel,
    isShowingFilters: MutableState<Boolean>,
    isShowingProductTypes: MutableState<Boolean>,
) {
    // Only a Screen event for this screen's own route counts: CategoryScreenDestination when
    // isSubCategory is false and SubCategoryScreenDestination when it is true. Every other event
    // changes nothing.
    if (
        (event is AppEvent.Screen &&
        event.destinationRoute == CategoryScreenDestination.route &&
        !isSubCategory) ||
        (event is AppEvent.Screen &&
        event.destinationRoute == SubCategoryScreenDestination.route &&
        isSubCategory)
    ) {
        // Bars show only when both panels are closed. For example, filters open and product types
        // closed passes false.
        viewModel.toggleTopAndBottomBars(
            !isShowingFilters.value && !isShowingProductTypes.value
        )
    }
}
