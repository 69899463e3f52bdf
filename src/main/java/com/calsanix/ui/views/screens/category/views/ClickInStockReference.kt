/*
 * Wraps a CategoryViewModel as a one-argument callback that forwards each Boolean to clickInStock.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.ui.views.screens.category.CategoryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ClickInStockReference(viewModel: Any?) : FunctionReferenceImpl(1, viewModel, CategoryViewModel::class.java, "clickInStock", "clickInStock(Z)V", 0), Function1<Boolean, Unit> {
    /**
     * The Any? receiver is cast on every call, so anything but a CategoryViewModel throws
     * ClassCastException here.
     */
    override fun invoke(p1: Boolean) {
        (this.receiver as CategoryViewModel).clickInStock(p1)
    }
}
