/*
 * Wraps LoadingContent with the common loading string as animated-visibility content.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.calsanix.R

private val loadingLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    LoadingContent(R.string.common_loading_content)
}
