/*
 * Holds two reusable composable lambdas scoped to BoxWithConstraintsScope: one takes a Media and
 * draws nothing, the other shows FavoriteCountView over a pager state reporting zero pages.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable

import com.calsanix.domain.model.detailedPoduct.Media

/**
 * Both lambdas are mutable vars, so callers reading them see whatever value was last assigned;
 * lambda_2 is also exposed as a plain JVM field.
 */
internal object `ComposableSingletons$MediaCarouselViewKt` {
    // Media content that draws nothing
    internal var lambda_1: @Composable BoxWithConstraintsScope.(Media) -> Unit = { _ -> }

    // Favorite count on an empty pager
    @JvmField
    internal var lambda_2: @Composable BoxWithConstraintsScope.() -> Unit = {
        FavoriteCountView(rememberPagerState { 0 }, false, 123)
    }
}
