/*
 * Holds four stored composable lambdas, each drawing an SgDivider when run as a lazy list item;
 * all four bodies are identical.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.calsanix.ui.views.reusable.SgDivider

/**
 * Each property is created once with the object, so every reference to a given lambda returns the
 * same instance instead of a new one per use.
 */
object ComposableSingletonsFiltersView {
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        SgDivider()
    }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        SgDivider()
    }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        SgDivider()
    }

    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        SgDivider()
    }
}
