/*
 * Shows a static empty-basket FAQ block: a centred, tinted illustration above an uppercased
 * heading, with fixed spacing. The caller's modifier comes first, so anything it sets combines
 * with the full width and vertical padding added here.
 */
package com.calsanix.ui.views.screens.basket.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography

@Composable
fun FaqView(modifier: Modifier) {
    // semantics(true) merges descendants, so accessibility services treat the icon and the text as
    // one node.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 51.dp)
            .semantics(true) {  },
        Arrangement.Top,
        Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = R.drawable.faq),
            modifier = Modifier.size(width = 86.dp, height = 98.dp),
            contentDescription = null,
            tint = AppColor.brown80
        )
        Spacer(modifier = Modifier.height(43.dp))
        // The text is uppercased after the localized string is loaded, so translations need not be
        // stored in capitals.
        Text(
            text = stringResource(id = R.string.basket_empty_faq).uppercase(),
            color = AppColor.brown80,
            style = brandonTypography.h4
        )
    }
}
