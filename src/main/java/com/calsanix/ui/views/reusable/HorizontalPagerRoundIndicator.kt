/*
 * Draws a row of small dots at the bottom centre of an enclosing BoxWithConstraints, marking which
 * page is selected. It is an extension on BoxWithConstraintsScope so that it can align itself to
 * that box.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun BoxWithConstraintsScope.HorizontalPagerRoundIndicator(selected: Int, count: Int) {
    // A single page needs no indicator, and a count of zero or less also draws nothing.
    if (count > 1) {
        val size = 4.dp
        // The width grows with count, since each slot is 8.dp plus 4.dp and 1.5 extra slots are
        // added. For count = 3 the row is 12.dp × 4.5 = 54.dp wide, raised 12.dp above the box's
        // bottom edge.
        Row(
            modifier = Modifier
                .width((8.dp + size) * (count + 1.5f))
                .height(16.dp + size)
                .align(Alignment.BottomCenter)
                .offset(x = 0.dp, y = (-12).dp)
                .clip(RoundedCornerShape(20.dp)),
            horizontalArrangement = Arrangement.spacedBy(size, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // This is a shared 4.dp circular base for every dot, and alpha and colour are added
            // per index below.
            val modifier = Modifier
                .size(size)
                .clip(CircleShape)
            (0 until count).forEach { index ->
                Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                    // The selected index is drawn brown at 0.8 alpha and all others in the
                    // disabled colour at 0.4. A selected value outside 0 until count leaves every
                    // dot unselected.
                    Box(
                        modifier = modifier
                            .alpha(if (selected == index) 0.8f else 0.4f)
                            .background(if (selected == index) AppColor.brown90 else AppColor.disabled30)
                    )
                }
            }
        }
    }
}
