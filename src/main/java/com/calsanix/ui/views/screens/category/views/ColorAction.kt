/*
 * Wraps the view model's color click as a function taking a color facet value and whether to
 * enable it.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.search.ColorFacetValue
import com.calsanix.ui.views.screens.category.CategoryViewModel

class ColorAction(private val viewModel: CategoryViewModel) : (ColorFacetValue, Boolean) -> Unit {
    override fun invoke(facetValue: ColorFacetValue, enable: Boolean) =
        viewModel.clickColor(facetValue, enable)
}
