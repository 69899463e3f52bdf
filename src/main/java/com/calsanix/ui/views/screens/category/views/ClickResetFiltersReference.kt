/*
 * Wraps a CategoryViewModel as a no-argument callback in which each call runs clickResetFilters on
 * the bound view model.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ClickResetFiltersReference(viewModel: Any?) : FunctionReferenceImpl(0, viewModel, CategoryViewModel::class.java, "clickResetFilters", "clickResetFilters()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CategoryViewModel).clickResetFilters()
    }
}
