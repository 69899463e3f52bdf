/*
 * Defines two composable lazy-list item bodies. One draws FaqView on a sand20 background. The
 * other draws a basket icon above a centred headline, and both the icon and the headline use the
 * emptyBasket string. Each is a LazyItemScope extension lambda, so they share no state and need no
 * call order.
 */
package com.calsanix.ui.views.screens.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.screens.basket.common.FaqView

/**
 * Same body as basketScreenFaq, kept as a separate value.
 */
internal val emptyBasketFaq: @Composable LazyItemScope.() -> Unit = {
    FaqView(Modifier.background(AppColor.sand20))
}

/**
 * Padding is applied before background, so the sand10 fill covers only the area inside the 48dp
 * top and 88dp bottom gaps.
 */
internal val emptyBasketContent: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .padding(top = 48.dp, bottom = 88.dp)
            .fillMaxWidth()
            .background(AppColor.sand10),
        contentAlignment = Alignment.TopStart
    ) {
        // Center alignment overrides the Box's TopStart default for this child only.
        Column (
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The icon centres itself even though the column aligns its children to the start.
            Icon(
                painter = painterResource(R.drawable.ic_basket),
                contentDescription = stringResource(R.string.emptyBasket),
                modifier = Modifier
                    .size(133.1.dp, 102.67.dp)
                    .align(Alignment.CenterHorizontally),
                tint = AppColor.brown80
            )
            Spacer(modifier = Modifier.height(24.dp))
            // fillMaxWidth with TextAlign.Center centres each wrapped line within the column's
            // width.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.emptyBasket),
                color = AppColor.brown80,
                textAlign = TextAlign.Center,
                style = serendipityTypography.h2
            )
        }
    }
}
