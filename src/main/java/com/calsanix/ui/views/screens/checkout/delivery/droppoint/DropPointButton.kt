/*
 * Draws a full-width row holding an underlined, always-enabled text button that shows the given
 * string resource and calls onClick when tapped.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.buttons.PlainButton

@Composable
fun DropPointButton(
    @StringRes textRes: Int,
    useBrown: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Fills the remaining space so the button sits at the end of the row.
        Box(Modifier.weight(1f))

        // The label is looked up from textRes during composition, so it follows the current locale
        // and configuration.
        PlainButton(text = stringResource(textRes),
            enabled = true,
            underline = true,
            onClick = onClick)
    }
}
