/*
 * Shows a category's top view in a lazy list item, turning subcategory clicks into navigation.
 */
package com.calsanix.ui.views.screens.category.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.calsanix.domain.model.search.Category

@Composable
fun LazyItemScope.SubCategoryTopItem(
    category: Category,
    navigationParameters: CategorySharedContentViewNavigationParameters
) {
    // Remembered per navigation parameters so recompositions reuse one lambda; subcategory
    // navigation always passes an empty list.
    val onSubCategoryClick = remember(navigationParameters) {
        { subCategory: Category ->
            navigationParameters.navigateToSubCategory(subCategory, emptyList())
        }
    }

    CategoryTopView(
        category = category,
        navigateToSubCategory = onSubCategoryClick
    )
}
