/*
 * Renders a full-width, tappable settings row with an uppercased title and a right chevron, with a
 * divider below it. An empty title is treated as still loading, so placeholder text is drawn under
 * a skeleton effect.
 */
package com.calsanix.ui.views.screens.settings.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun NavigationLinkView(title: String, onClick: () -> Unit) {
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // The whole 48dp row is the click target, so taps on the gap or the chevron also call onClick.
    Row(
      Modifier.fillMaxWidth().height(48.dp).clickable(onClick = onClick),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {
      // An empty title shows placeholder text under a skeleton while loading
      Text(
        title.ifEmpty { "####################" }.uppercase(),
        modifier = Modifier.skeleton(title.isEmpty()),
        color = AppColor.brown80
      )
      // The weighted spacer takes all leftover width, which pushes the chevron to the right edge
      // whatever the title length.
      Spacer(Modifier.weight(1f))
      // With a null contentDescription, accessibility services do not announce the chevron.
      Icon(
        painterResource(R.drawable.ic_chevron_right),
        contentDescription = null,
        modifier = Modifier.width(7.dp)
      )
    }

    // The divider is inside the Column but outside the clickable Row, so tapping it does nothing.
    Divider()
  }
}
