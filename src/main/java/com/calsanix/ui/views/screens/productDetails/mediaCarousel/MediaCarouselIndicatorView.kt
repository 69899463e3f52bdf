/*
 * Draws a row of small circular dots, one per carousel item, with the dot at the selected index in
 * a brown colour and the rest in a disabled colour. Nothing is drawn for a single item or none.
 */
package com.calsanix.ui.views.screens.productDetails.mediaCarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun MediaCarouselIndicatorView(
    modifier: Modifier = Modifier,
    selectedIndex: Int = 0,
    count: Int = 0
) {
    // Covers zero, one and negative counts; with count 1 a lone dot would carry no position
    // information.
    if (count <= 1) return
    // Dots stay 4dp apart, and the group is centred when the row is wider than them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // Each dot compares its own index with selectedIndex, so with count 3 and selectedIndex 1
        // the middle dot is brown; an out-of-range selectedIndex leaves every dot grey.
        repeat(count) {
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(4.dp)
                    .background(if (selectedIndex == it) AppColor.brown80 else AppColor.disabled30)
            )
        }
    }
}
