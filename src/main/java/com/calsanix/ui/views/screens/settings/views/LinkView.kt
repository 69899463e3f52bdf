/*
 * Draws one settings row that opens a link: the upper-cased title on the left, an external-link
 * icon pushed to the right, and a divider below. The whole 48dp row is clickable, and it hands
 * destination unchanged to forceOpenInExternalBrowser on the current Context.
 */
package com.calsanix.ui.views.screens.settings.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.extensions.forceOpenInExternalBrowser
import com.calsanix.ui.views.global.theme.AppColor

@Composable
fun LinkView(
    title: String,
    destination: String,
    style: TextStyle = LocalTextStyle.current
) {
    // Read here because the click lambda runs outside composition and cannot read LocalContext
    // itself.
    val context = LocalContext.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click target covers the full width and the 48dp height, not just the text, so a tap
        // anywhere on the row opens destination.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(48.dp)
                .clickable { context.forceOpenInExternalBrowser(destination) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is upper-cased when drawn, so callers pass normal case. The style defaults
            // to the surrounding LocalTextStyle, and the color is always AppColor.brown80.
            Text(
                text = title.uppercase(),
                color = AppColor.brown80,
                style = style
            )
            // This weighted spacer takes all leftover width, which pushes the icon to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            // A null contentDescription marks the icon as decorative, so accessibility services
            // read only the title.
            Icon(
                painter = painterResource(id = R.drawable.external_link),
                contentDescription = null,
                modifier = Modifier.size(16.dp)
            )
        }
        Divider()
    }
}
