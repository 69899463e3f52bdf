/*
 * Draws a rounded column of dots, one per page, centred on the end edge of the caller's
 * BoxWithConstraints. The dot for currentPage is darker and more opaque than the others.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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

/**
 * The vertical counterpart of HorizontalPagerRoundIndicator: a column of dots at the centre of the
 * scope's end edge, one per page, with the current page highlighted. Draws nothing for 0 or 1 page.
 */
@Composable
fun VerticalPagerRoundIndicator(scope: BoxWithConstraintsScope, currentPage: Int, pageCount: Int) {
    // With 0 or 1 page nothing is drawn.
    if (pageCount > 1) {
        // Sets the dot diameter. The same value is the gap between dots and part of the column's
        // width and height.
        val size = 4.dp
        // The scope is needed for align, which only exists inside a BoxWithConstraints.
        with(scope) {
            // Height is (8 + 4) dp × (pageCount + 1.5). For example, 3 pages give 12 × 4.5 = 54
            // dp. Width is 20 dp, and the column sits 12 dp in from the end edge.
            Column(
                modifier = Modifier
                    .width(16.dp + size)
                    .height((8.dp + size) * (pageCount + 1.5f))
                    .align(Alignment.CenterEnd)
                    .offset(x = (-12).dp, y = 0.dp)
                    .clip(RoundedCornerShape(20.dp)),
                verticalArrangement = Arrangement.spacedBy(size, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {
                val modifier = Modifier
                    .size(size)
                    .clip(CircleShape)
                (0 until pageCount).forEach { index ->
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        // The current dot is brown90 at 0.8 alpha, and the others are disabled30
                        // at 0.4. Because alpha comes before background, the fill itself is faded.
                        Box(
                            modifier = modifier
                                .alpha(if (currentPage == index) 0.8f else 0.4f)
                                .background(if (currentPage == index) AppColor.brown90 else AppColor.disabled30)
                        )
                    }
                }
            }
        }
    }
}
