/*
 * Navigation destination for a category, built from CategoryScreenNavArgs. It hands all content to
 * CategorySharedContentView and reads the subcategory flag from the view model's state.
 */
package com.calsanix.ui.views.screens.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.ui.views.screens.category.views.CategorySharedContentView
import com.calsanix.ui.views.screens.main.MainViewModel

@Destination(
    navArgsDelegate = CategoryScreenNavArgs::class
)
@Composable
fun CategoryScreen(
    mainViewModel: MainViewModel,
    viewModel: CategoryViewModel,
    navigator: DestinationsNavigator
) {
    CategorySharedContentView(
        mainViewModel = mainViewModel,
        viewModel = viewModel,
        isSubCategory = viewModel.viewState.collectAsState().value.isSubCategory,
        navigator = navigator
    )
}
