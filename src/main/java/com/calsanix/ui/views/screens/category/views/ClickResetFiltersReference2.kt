/*
 * Targets the same clickResetFilters method as ClickResetFiltersReference: a no-argument callback
 * on the bound CategoryViewModel.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ClickResetFiltersReference2(viewModel: Any?) : FunctionReferenceImpl(0, viewModel, CategoryViewModel::class.java, "clickResetFilters", "clickResetFilters()V", 0), Function0<Unit> {
    override fun invoke() {
        (this.receiver as CategoryViewModel).clickResetFilters()
    }
}
