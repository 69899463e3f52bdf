package com.calsanix.ui.views.reusable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText

/**
 * A row with a title and a switch at its end. The switch shows [isSelected] and reports the new
 * value to [onToggle]; its shown state changes only when the caller passes the new value back.
 */
@Composable
fun SwitchRowView(
    title: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    borderColor: Color = AppColor.brown80,
    onToggle: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight lets the title take the remaining width and wrap, so a long title never
        // pushes the switch out. The 16 dp keeps a gap before the switch.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
            text = title,
            color = AppColor.brown80,
            style = bodyText,
        )
        // borderColor colours both thumb and track when checked. The unchecked colours are fixed.
        Switch(
            checked = isSelected,
            onCheckedChange = onToggle,
            colors = SwitchDefaults.colors(
                checkedThumbColor = borderColor,
                checkedTrackColor = borderColor,
                uncheckedThumbColor = AppColor.sand10,
                uncheckedTrackColor = AppColor.brown50,
            ),
        )
    }
}

/**
 * Same as the String version, with the title taken from a string resource.
 */
@Composable
fun SwitchRowView(
    @StringRes labelStringResId: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    borderColor: Color = AppColor.brown80,
    onToggle: (Boolean) -> Unit,
) {
    // The title is resolved from the resource in each composition, so it follows configuration
    // changes.
    SwitchRowView(
        title = stringResource(id = labelStringResId),
        isSelected = isSelected,
        modifier = modifier,
        borderColor = borderColor,
        onToggle = onToggle,
    )
}
