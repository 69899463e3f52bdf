/*
 * Renders a checkout form's country field as a 56dp sand row showing the entry's label, its
 * current value and a chevron, and calls showCountrySelection when the row is tapped. Every state
 * except FormEntryState.Disabled gets the tap handler. A disabled row dims its text and icon to
 * brown50. If the entry also has a disabledLabel, a help line appears beneath the row.
 */
package com.calsanix.ui.views.screens.checkout.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.inputFieldLabel
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormEntryState

@Composable
fun CountryEntryFieldView(
    entry: FormEntry,
    showCountrySelection: () -> Unit
) {

    // Only FormEntryState.Disabled drops the click handler, so every other state, error states
    // included, can open the country selection.
    val enabledModifier = if (entry.state == FormEntryState.Disabled) Modifier else
        Modifier.clickable(onClick = showCountrySelection)

    val textColor = if (entry.state == FormEntryState.Disabled) AppColor.brown50 else AppColor.brown80

    // The help line needs both the Disabled state and a disabledLabel that passes
    // isNotNullOrEmpty; a disabled entry without a label keeps the normal spacing below the row.
    val showHelp = entry.state == FormEntryState.Disabled && entry.disabledLabel.isNotNullOrEmpty()

    Column(
        modifier = Modifier
    ) {

        // Modifier order matters: the bottom padding comes before clickable, so that gap cannot be
        // tapped. Clickable comes before height and background, so the tap area is the whole 56dp
        // row. The horizontal padding comes last, so the background spans the full width while the
        // content is inset by Pt12.
        Row(
            Modifier
                .padding(bottom = if (showHelp) 0.dp else 26.dp)
                .then(enabledModifier)
                .height(56.dp)
                .fillMaxWidth()
                .background(AppColor.sand20)
                .padding(start = Spacing.Pt12.value, end = Spacing.Pt12.value),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.Start
            ) {

                // The label uses half the alpha of textColor, so it dims further when the field is
                // disabled.
                Text(
                    text = stringResource(entry.label),
                    color = textColor.withAlpha(0.5f),
                    style = petiteHeadline.copy(fontSize = 10.sp)
                )

                Text(
                    text = entry.value.toString(),
                    color = textColor,
                    style = detailHeader
                )
            }

            Spacer(
                Modifier.weight(
                    weight = 1f,
                    fill = false
                )
            )

            // The chevron shares textColor so it dims together with the value when the field is
            // disabled.
            Icon(
                painter = painterResource(id = R.drawable.chevron_down_icon),
                contentDescription = "",
                modifier = Modifier.size(12.dp),
                tint = textColor
            )
        }

        // The help line takes up the space freed when the row's bottom padding drops from 26dp to
        // 0dp.
        if (showHelp) {

            // The help line stays brown80 even while the row above it is dimmed to brown50.
            Text(
                text = entry.disabledLabel ?: "",
                modifier = Modifier
                    .padding(
                        start = Spacing.Pt8.value
                    ),
                color = AppColor.brown80,
                style = inputFieldLabel
            )
        }
    }
}
