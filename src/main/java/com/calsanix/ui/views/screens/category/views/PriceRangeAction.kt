/*
 * Wraps the view model's price range click as a function taking a closed integer range.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel

class PriceRangeAction(private val viewModel: CategoryViewModel) : (ClosedRange<Int>) -> Unit {
    override fun invoke(range: ClosedRange<Int>) = viewModel.clickPriceRange(range)
}
