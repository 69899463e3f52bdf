/*
 * Shows a one-line yellow banner offering a suggested value: a fixed prompt, the suggestion as an
 * underlined tappable label, and a close button at the far end. Tapping the label calls
 * onSuggestionClick and the button calls onDismiss. The caller owns all state, including whether
 * the banner is shown at all.
 */
package com.calsanix.ui.views.reusable.input

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun LabelTextFieldSuggestionView(
    modifier: Modifier = Modifier,
    text: String,
    onDismiss: () -> Unit,
    onSuggestionClick: () -> Unit
) {
    // The negative offset only shifts where the row is drawn, not its measured size, so the banner
    // overlaps content above it while still taking its 36dp slot in the parent layout.
    Row(
        modifier
            .offset(y= (-22).dp)
            .height(36.dp)
            .background(color = AppColor.alertYellow)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With minimum touch-target enforcement turned off, the IconButton is not padded out to
        // the usual 48dp and can fit inside the 36dp row.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false,
        ) {
            // The prompt and the suggestion are separate Text nodes, so the appended space is what
            // keeps them from running together.
            Text(
                stringResource(id = R.string.f_LabelTextFieldSuggestionView_1) + " ",
                style = detailText.copy(fontSize = 12.sp),
                modifier = Modifier.padding(start = 16.dp),
                color = AppColor.brown70
            )
            Text(
                text = text,
                style = detailHeader,
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline,
                modifier = Modifier
                    .clickable {
                        onSuggestionClick()
                    }
            )
            // The weighted spacer takes up all leftover width, which pushes the dismiss button to
            // the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                modifier = Modifier.fillMaxHeight(),
                onClick = onDismiss,
            ) {
                // The icon is drawn at 10dp, but the full-height button around it keeps a larger
                // tap area.
                Image(
                    painter = painterResource(id = R.drawable.close_cross),
                    contentDescription = stringResource(id = R.string.b_dismiss_desc),
                    Modifier.then(Modifier.size(10.dp))
                )
            }
        }
    }
}
