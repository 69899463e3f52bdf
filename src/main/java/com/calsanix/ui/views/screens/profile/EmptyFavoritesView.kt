/*
 * Draws the placeholder shown when there are no favorites: a favorite icon above a centered
 * message, both tinted brown, on a sand background that fills the available space.
 */
package com.calsanix.ui.views.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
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
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.bodyText

@Composable
fun EmptyFavoritesView() {
    // Top padding of 56 dp and bottom Pt24 spacing come after the background in the chain, so the
    // sand color spans the full area while centering happens in the padded region.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10)
            .padding(top = 56.dp, bottom = Spacing.Pt24.value),
        contentAlignment = Alignment.Center
    ) {
        // Capping the width at 250 dp makes long text wrap into centered lines instead of spanning
        // the screen; the items sit 10 dp apart.
        Column(
            modifier = Modifier.widthIn(min = 0.dp, max = 250.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services skip the icon and read only
            // the text below.
            Icon(
                painter = painterResource(id = R.drawable.ic_favorite),
                contentDescription = null,
                modifier = Modifier.width(80.dp),
                tint = AppColor.brown60
            )

            Text(
                text = stringResource(id = R.string.no_favorites),
                color = AppColor.brown60,
                textAlign = TextAlign.Center,
                style = bodyText
            )
        }
    }
}
