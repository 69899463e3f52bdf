/*
 * Draws a round play button: a 40dp clickable box holding a sand-coloured circle with a small
 * brown play icon, with an unbounded ripple on press. It draws nothing at all while isReady is
 * false.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun PlayButton(modifier: Modifier = Modifier, onClick: () -> Unit, isReady: Boolean = true) {
    // While not ready nothing is emitted, so there is no click target and onClick cannot fire.
    if (!isReady) return
    // Remembered so that the same source carries press interactions across recompositions for the
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // Padding comes before size, so the layout takes 72dp (16 + 40 + 16) but only the inner 40dp
    // box is clickable. The 24dp unbounded ripple reaches 4dp past that box's 20dp radius.
    Box(
        modifier = modifier
            .padding(16.dp)
            .size(40.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 24.dp),
                enabled = true,
                role = Role.Button,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Clip is applied before background so the sand10 fill is a circle filling the 40dp box.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(AppColor.sand10)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description; the outer clickable already has the Button
            // role. The tint draws the 12dp icon in brown80.
            Image(
                painter = painterResource(R.drawable.play_icon),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                colorFilter = ColorFilter.tint(color = AppColor.brown80)
            )
        }
    }
}
