/*
 * Second destination with the same arguments and content view as CategoryScreen. It always passes
 * isSubCategory as true instead of reading it from the view model state.
 */
package com.calsanix.ui.views.screens.category

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.ui.views.screens.category.views.CategorySharedContentView
import com.calsanix.ui.views.screens.main.MainViewModel

@Destination(
    navArgsDelegate = CategoryScreenNavArgs::class
)
@Composable
fun SubCategoryScreen(
    mainViewModel: MainViewModel,
    viewModel: CategoryViewModel,
    navigator: DestinationsNavigator
) {
    CategorySharedContentView(
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        isSubCategory = true,
        navigator = navigator
    )
}
