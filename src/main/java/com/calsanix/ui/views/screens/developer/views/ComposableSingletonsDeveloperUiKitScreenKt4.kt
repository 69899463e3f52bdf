/*
 * Shows two sample lines as a lazy-list item, one set in serendipityTypography.h1 and one in h2,
 * so both heading styles can be seen together.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.serendipityTypography

internal object `ComposableSingletons$DeveloperUiKitScreenKt$4` {
  @Composable
  public operator fun LazyItemScope.invoke() {
    // Only the first line gets 20 dp of top padding.
    Text(text = "H1 Serendipity", modifier = Modifier.padding(top = 20.dp), style =
        serendipityTypography.h1)
    Text(text = "H2 Serendipity", style = serendipityTypography.h2)
  }
}
