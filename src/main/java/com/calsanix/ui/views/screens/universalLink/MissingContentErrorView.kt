/*
 * Renders a centred error message for content that cannot be shown, with its text taken from the
 * given MissingContentErrorType.
 */
package com.calsanix.ui.views.screens.universalLink

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.checkmarkText

/**
 * Fills the available space with a centred warning icon, title and message for content that could
 * not be shown.
 */
@Composable
fun MissingContentErrorView(type: MissingContentErrorType) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(
            painter = painterResource(id = R.drawable.icon_warning),
            contentDescription = null,
            modifier = Modifier.height(52.dp),
            tint = AppColor.brown80
        )
        // The title and message both come from the enum entry's string resources, so adding a new
        // error type needs no change here.
        Text(
            text = stringResource(id = type.titleRes),
            modifier = Modifier.padding(top = 12.dp, bottom = 16.dp),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = checkmarkText
        )
        Text(
            text = stringResource(id = type.messageRes),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = bodyText
        )
    }
}
