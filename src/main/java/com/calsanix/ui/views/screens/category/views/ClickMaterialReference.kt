/*
 * Wraps a CategoryViewModel as a two-argument callback that forwards each material facet value and
 * its Boolean flag to clickMaterial.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.search.StringFacetValue
import com.calsanix.ui.views.screens.category.CategoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ClickMaterialReference(viewModel: Any?) : FunctionReferenceImpl(2, viewModel, CategoryViewModel::class.java, "clickMaterial", "clickMaterial(Lcom/calsanix/domain/model/search/StringFacetValue;Z)V", 0), Function2<StringFacetValue, Boolean, Unit> {
    /**
     * Both arguments pass through unchanged and in order, and the receiver is cast on every call.
     */
    override fun invoke(p1: StringFacetValue, p2: Boolean) {
        (this.receiver as CategoryViewModel).clickMaterial(p1, p2)
    }
}
