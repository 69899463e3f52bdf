/*
 * Draws an empty spacer that spans the full width of its Box and is as tall as the bottomPadding
 * passed in. It is an extension on BoxScope, so it can only be called inside a Box.
 */
package com.calsanix.ui.views.reusable.constraintGrid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class ConstraintGridBottomSpacer(
    private val bottomPadding: Dp,
) {
    @Composable
    fun BoxScope.Content() {
        Spacer(Modifier.height(bottomPadding).fillMaxWidth())
    }
}
