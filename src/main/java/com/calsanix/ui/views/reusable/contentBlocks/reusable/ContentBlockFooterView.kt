/*
 * Draws a content footer: an optional circular logo, then each section's title and body, over a
 * coloured background panel. The outer Box stacks that background panel behind a content Column.
 * They share `wrapHeight`: the Column writes it after measuring, and the background reads it, so
 * the panel follows the content height one layout pass later.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.domain.model.contentBlocks.reusable.ContentImage
import com.calsanix.domain.model.contentBlocks.reusable.ContentSection
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.toColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.gibsonTypography

import kotlinx.collections.immutable.ImmutableList

@Composable
fun ContentBlockFooterView(
  sections: ImmutableList<ContentSection>,
  textContrast: ContentTextContrast,
  image: ContentImage?,
  backgroundColor: ContentColor,
) {
  // Starts at 0.dp, so the background has no height on the first frame; each new measurement
  // updates this state and recomposes the panel at the new height.
  var wrapHeight by remember { mutableStateOf(0.dp) }
  val density = LocalDensity.current

  // Descendants that read LocalContentColor take the colour for the given text contrast, for
  // example Material Text when its style sets no colour.
  CompositionLocalProvider(
    LocalContentColor provides textContrast.toColor(),
  ) {
    Box(
      modifier = Modifier
        .fillMaxWidth(1f)
        .padding(top = 16.dp),
      contentAlignment = Alignment.TopStart,
    ) {
      // Background sized to the measured content column below
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(wrapHeight)
          .padding(top = 60.dp)
          .background(backgroundColor.color),
      )

      // With no sections, the Column holds at most the logo, so it gets no side padding.
      val horizontalPadding = if (sections.isNotEmpty()) {
        36.dp
      } else {
        0.dp
      }
      Column(
        modifier = Modifier
          .padding(start = horizontalPadding, end = horizontalPadding, bottom = 50.dp)
          .fillMaxWidth()
          .onGloballyPositioned {
            // The size is reported after the padding modifier, so it excludes the 50.dp bottom
            // padding, and adding 50.dp back covers it. The background's 60.dp top padding sits
            // inside this height: content of 200dp gives wrapHeight 250dp and a coloured area of
            // 190dp, starting 60dp down.
            wrapHeight = with(density) { it.size.height.toDp() } + 50.dp
          },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The logo is centred in a full-width box and clipped to a circle at 120.dp with aspect 1.
        image?.let {
          Box(
            modifier = Modifier
              .fillMaxWidth(1f)
              .padding(bottom = 36.dp),
            contentAlignment = Alignment.Center,
          ) {
            ContentImageView(
              modifier = Modifier
                .width(120.dp)
                .clip(CircleShape),
              aspect = 1f,
              image = image,
              contentDescription = stringResource(R.string.accessibility_logo),
            )
          }
        }

        for (section in sections) {
          // Merging descendants makes each title and body one accessibility item.
          Column(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            Text(
              text = section.title,
              modifier = Modifier
                .padding(bottom = 5.dp),
              textAlign = TextAlign.Start,
              style = gibsonTypography.h2,
            )
            Text(
              text = section.body,
              modifier = Modifier
                .padding(bottom = 24.dp),
              textAlign = TextAlign.Start,
              style = bodyText,
            )
          }
        }
      }
    }
  }
}
