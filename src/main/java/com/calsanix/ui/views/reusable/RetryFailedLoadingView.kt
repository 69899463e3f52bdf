/*
 * Draws a full-screen error state when loading fails. It is a centred column with an icon, a
 * header, a message and a retry button that calls the supplied callback. The message uses a
 * default string resource whenever message.nullIfBlank() gives null.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.calsanix.core.extensions.nullIfBlank
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.checkmarkText
import com.calsanix.ui.views.reusable.buttons.FilledButton

@Composable
fun RetryFailedLoadingView(
    message: String? = null,
    onRetry: () -> Unit
) {
    // Fills the available space and centres its children both ways; the two padding calls stack,
    // giving 24dp on each side, 40dp at the top and 16dp at the bottom.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 24.dp)
            .padding(top = 40.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description; its height is 52dp plus 5dp, 57dp in total, tinted
        // to match the text.
        Icon(
            painter = painterResource(id = R.drawable.ic_no_connection),
            contentDescription = null,
            modifier = Modifier
                .height(52.dp + 5.dp),
            tint = AppColor.brown80
        )
        Text(
            text = stringResource(id = R.string.retry_failed_loading_header),
            modifier = Modifier.padding(top = 12.dp, bottom = 16.dp),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = checkmarkText
        )
        Text(
            text = message.nullIfBlank() ?: stringResource(id = R.string.retry_failed_loading_message),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = bodyText
        )
        // Always enabled, so each tap calls onRetry again; the 40dp top padding separates it from
        // the message.
        FilledButton(
            modifier = Modifier.padding(top = 40.dp),
            isDark = true,
            title = stringResource(id = R.string.retry_failed_loading_retry_button),
            isEnabled = true,
            onClick = onRetry
        )
    }
}
