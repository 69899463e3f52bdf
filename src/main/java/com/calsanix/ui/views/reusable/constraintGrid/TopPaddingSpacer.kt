/*
 * Draws a full-width blank Spacer inside a Box, with a height equal to topPadding read as dp
 * rather than pixels. For example, 12f gives a strip 12.dp tall.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

private class TopPaddingSpacer(private val topPadding: Float) {
    @Composable operator fun BoxScope.invoke() { Spacer(Modifier.height(topPadding.dp).fillMaxWidth()) }
}
