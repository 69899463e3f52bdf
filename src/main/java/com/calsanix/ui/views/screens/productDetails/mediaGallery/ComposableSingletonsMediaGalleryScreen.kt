/*
 * Keeps a single composable lambda object that draws an empty box filling its parent in the sand20
 * color, which callers in the same module can invoke with a Composer and an Int.
 */
package com.calsanix.ui.views.screens.productDetails.mediaGallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.calsanix.ui.views.global.theme.AppColor

object ComposableSingletonsMediaGalleryScreenKt {

    // Empty full-size box on the sand background
    @Suppress("UNCHECKED_CAST")
    internal var lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        2098803018,
        false,
        @Composable {
            // The background comes after fillMaxSize in the chain, so the color covers the full
            // size the box takes rather than only its empty content.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(AppColor.sand20))
        }
    ) as Function2<Composer, Int, Unit>
}
