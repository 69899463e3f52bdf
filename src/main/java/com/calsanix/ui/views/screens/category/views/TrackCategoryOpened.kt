/*
 * Reports the opening of a category screen by passing the category title's value,
 * ScreenClass.Category and the category id to Tracking.opensScreen.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.search.Category
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.domain.tracking.Tracking

internal fun trackCategoryOpened(category: Category) {
    Tracking.opensScreen(
        category.title.value,
        ScreenClass.Category,
        category.categoryId,
    )
}
