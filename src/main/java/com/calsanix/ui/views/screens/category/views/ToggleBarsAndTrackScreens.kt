/*
 * Hides the top and bottom bars while filters or product types are shown, and reports each open
 * panel to tracking under the category's title and id.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.runtime.MutableState
import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.Tracking
import com.calsanix.ui.views.screens.category.CategoryViewModel

suspend fun toggleBarsAndTrackScreens(
    viewModel: CategoryViewModel,
    isShowingFilters: MutableState<Boolean>,
    isShowingProductTypes: MutableState<Boolean>,
    category: Category,
) {
    // The bars are visible only when neither panel is open.
    viewModel.toggleTopAndBottomBars(isVisible = !isShowingFilters.value && !isShowingProductTypes.value)

    if (isShowingFilters.value) {
        Tracking.opensScreen(
            screenName = category.title.value,
            screenClass = ScreenClass.Filter,
            categoryId = category.categoryId
        )
    }

    // Checked separately from filters, so with both panels open two screens are tracked.
    if (isShowingProductTypes.value) {
        Tracking.opensScreen(
            screenName = category.title.value,
            screenClass = ScreenClass.ProductType,
            categoryId = category.categoryId
        )
    }
}
