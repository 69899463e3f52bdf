/*
 * Wraps a CategoryViewModel as a two-argument callback that forwards each product-type facet value
 * and its Boolean flag to clickProductType.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.ui.views.screens.category.CategoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ClickProductTypeReference(viewModel: Any?) : FunctionReferenceImpl(2, viewModel, CategoryViewModel::class.java, "clickProductType", "clickProductType(Lcom/calsanix/domain/model/search/StringFacetValue;Z)V", 0), Function2<StringFacetValue, Boolean, Unit> {
    /**
     * Both arguments pass through unchanged and in order, and anything but a CategoryViewModel as
     * receiver throws ClassCastException here.
     */
    override fun invoke(p1: StringFacetValue, p2: Boolean) {
        (this.receiver as CategoryViewModel).clickProductType(p1, p2)
    }
}
