/*
 * Supplies a composable lambda for a lazy list item that shows one string resource as centered
 * body text in a muted brown, capped at 250dp wide.
 */
package com.calsanix.ui.views.screens.orderhistory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText

/**
 * The LazyItemScope receiver means this can only be invoked inside a lazy list item block, though
 * it uses no members of that scope.
 */
internal val orderHistoryItemContent: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier
            .widthIn(min = 0.dp, max = 250.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // widthIn comes before padding, so the 24dp on each side is taken from the 250dp cap,
        // leaving at most 202dp for the wrapped, center-aligned text.
        Text(text = stringResource(id = R.string.order_history_no_orders),
            color = AppColor.brown60,
            style = bodyText,
            modifier = Modifier
                .widthIn(min = 0.dp, max = 250.dp)
                .padding(horizontal = 24.dp),
            textAlign = TextAlign.Center
        )
    }
}
