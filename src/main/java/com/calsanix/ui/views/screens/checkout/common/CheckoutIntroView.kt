/*
 * Shows a checkout intro card: a framed panel centered on a full-screen backdrop, holding an
 * uppercased title, the given sign text under it, and a tinted logo set over the frame's lower
 * edge. The title's measured width is kept in state and sets the sign's width. The sign's layout
 * callback then shrinks its font step by step until one line fits, and only then lets it paint.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calsanix.R
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.global.theme.tag

/**
 * Takes only the sign text. The title comes from string resources, so the sign's width follows
 * whatever the localized title measures.
 */
@Composable
fun CheckoutIntroView(checkoutSign: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand20),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = Modifier
                .background(AppColor.sand10)
                .align(Alignment.Center),
            elevation = 12.dp
        ) {
            Box(
                modifier = Modifier.wrapContentWidth(),
            ) {
                // Padding before the border sits outside the frame and padding after it sits
                // inside. The 20dp bottom margin leaves room for the logo that crosses the frame's
                // lower edge.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 20.dp)
                        .border(BorderStroke(1.dp, AppColor.brown60))
                        .padding(horizontal = 36.dp, vertical = 12.dp)
                ) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Title size in pixels. It stays zero until the title is first placed,
                        // then the callback below sets it, which recomposes the sign at the
                        // title's width.
                        var size by remember {
                            mutableStateOf(IntSize.Zero)
                        }
                        // Starts at 80sp and only ever shrinks. It is remembered so each reduction
                        // survives the recomposition it triggers.
                        var textStyle by remember {
                            mutableStateOf(serendipityTypography.h1.copy(fontSize = 80.sp))
                        }
                        // Gates painting of the sign so the oversized layouts along the way are
                        // not shown.
                        var readyToDraw by remember {
                            mutableStateOf(false)
                        }
                        Text(
                            text = stringResource(R.string.checkout_intro_title).uppercase(),
                            modifier = Modifier.onGloballyPositioned(
                            ) {
                                size = it.size
                            },
                            color = AppColor.brown70,
                            style = tag
                        )
                        // The sign is as wide as the title above; its font shrinks until it fits,
                        // and it is only drawn once it does.
                        Text(
                            text = checkoutSign,
                            modifier = Modifier.width(
                                width = size.width.pxToDp()
                            ).drawWithContent {
                                // Measuring and placement still happen while hidden; only painting
                                // is skipped.
                                if (readyToDraw) drawContent()
                            },
                            color = AppColor.brown70,
                            style = textStyle,
                            softWrap = false,
                            maxLines = 1,
                            onTextLayout = { textLayoutResult: TextLayoutResult ->
                                if (textLayoutResult.didOverflowWidth) {
                                    // Each overflow cuts the size by 10% and forces another
                                    // layout: 80sp gives 72, then 64.8, then 58.32, and so on
                                    // until the line fits.
                                    textStyle =
                                        textStyle.copy(fontSize = textStyle.fontSize * 0.9)
                                } else {
                                    // A fitting layout changes no font size, so the shrinking
                                    // stops here.
                                    readyToDraw = true
                                }
                            }
                        )
                    }
                }
                // With the 12dp bottom padding, the 16dp logo spans 12 to 28dp above the card's
                // bottom, which centers it on the border 20dp up. Its sand10 background, widened
                // by 10dp on each side, hides that stretch of border.
                Box(
                    modifier = Modifier
                        .background(AppColor.sand10)
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 12.dp)
                        .padding(horizontal = 10.dp)
                ) {
                    // The null content description makes accessibility services treat the logo as
                    // decorative.
                    Image(
                        painter = painterResource(R.drawable.logo_header),
                        contentDescription = null,
                        modifier = Modifier
                            .height(16.dp),
                        colorFilter = ColorFilter.tint(color = AppColor.brown60)
                    )
                }
            }
        }
    }
}
