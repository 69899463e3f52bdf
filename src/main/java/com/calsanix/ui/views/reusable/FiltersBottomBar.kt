/*
 * Draws a full-width bar for a filter screen with two actions that split the width evenly: a plain
 * reset button and a dark filled button whose label includes the result count. Both actions are
 * callbacks passed in, so the bar holds no state of its own and only reports clicks.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.sand20
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

@Composable
fun FiltersBottomBar(
    count: Int,
    enabled: Boolean,
    reset: () -> Unit,
    show: () -> Unit,
) {
    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.sand20)
                .padding(vertical = Spacing.Pt12.value),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons carry weight(1f), so each takes half the row. The horizontal padding
            // here sits inside this button's half.
            PlainButton(
                modifier = Modifier.weight(1f).padding(horizontal = Spacing.Pt24.value),
                onClick = reset,
                text = R.string.reset_filters
            )
            // The count fills the format argument of the view_products string. The enabled flag
            // goes only to this button, never to the reset button.
            FilledButton(
                modifier = Modifier.weight(1f),
                isDark = true,
                onClick = show,
                title = stringResource(id = R.string.view_products, count),
                isEnabled = enabled
            )
        }
    }
}
