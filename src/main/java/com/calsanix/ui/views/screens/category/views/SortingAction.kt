/*
 * Wraps the view model's sorting click as a function taking the chosen search sort.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.search.SearchSort
import com.calsanix.ui.views.screens.category.CategoryViewModel

class SortingAction(private val viewModel: CategoryViewModel) : (SearchSort) -> Unit {
    override fun invoke(sorting: SearchSort) = viewModel.clickSorting(sorting)
}
