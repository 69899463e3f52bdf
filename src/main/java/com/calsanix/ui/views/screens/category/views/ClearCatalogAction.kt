/*
 * Wraps the view model's catalog clearing as a no-argument function for views.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel

class ClearCatalogAction(private val viewModel: CategoryViewModel) : () -> Unit {
    override fun invoke() = viewModel.clearCatalog()
}
