/*
 * Renders a tappable recipe card with a square image above an uppercased label and title, and a
 * sand-colored panel behind it. Tapping calls navigateToContent with a ContentNavigation built
 * from the model. The Column's height is measured after layout and stored in remembered state. The
 * Box reads that state, so the panel only reaches its full size one recomposition after the
 * content has been laid out.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockRecipe
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
  fun ContentBlockRecipeView(model: ContentBlockRecipe, navigateToContent: (navigationParameters: ContentNavigation) -> Unit) {
    // Starts at 0.dp, so the panel has no height on the first frame until onGloballyPositioned
    // writes the measured value.
    var height by remember { mutableStateOf(0.dp) }
    // Density is read here because the onGloballyPositioned lambda is not composable and cannot
    // read LocalDensity itself.
    val density = LocalDensity.current

    // The label is the localized link string, then a space, then the title.
    val accessibilityLabel = stringResource(id = R.string.content_accessibility_label_link) + " " + model.title.value
    // The title is passed as both name and ctaText, and the link type is always Recipe.
    ContentBlockAppearanceView(appearance = model,
      onClick = {
        navigateToContent(
          ContentNavigation(
            id = model.contentId,
            name = model.title.value,
            contentAlias = model.contentAlias,
            type = ContentLink.LinkType.Recipe,
            index = model.index,
            ctaText = model.title.value
          )
        )
      },
      contentDescription = accessibilityLabel,
      clickLabel = stringResource(id = R.string.accessibility_label_link)
    ) {
      // Padding is applied before background, so the fill is inset and loses 24dp of the measured
      // height; a 300dp Column gives a 276dp sand area.
      Box(
        Modifier
          .fillMaxWidth()
          .height(height)
          .padding(start = 36.dp, top = 24.dp, end = 12.dp)
          .background(AppColor.sand40)
      )
      // A write of an unchanged Dp does not trigger another recomposition, so this does not loop.
      Column(
        Modifier
          .fillMaxWidth()
          .onGloballyPositioned { coordinates ->
            height = with(density) { coordinates.size.height.toDp() }
          },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // An aspect of 1f keeps the image square at the padded width.
        ContentImageView(modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 12.dp),
          aspect = 1f,
          image = model.image,
          contentDescription = model.title.value
        )

        // Sub title
        Column(Modifier
          .fillMaxWidth()
          .padding(start = 60.dp, end = 24.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // The same localized string used for accessibility is shown here as the visible label.
          Text(
            text = stringResource(id = R.string.content_accessibility_label_link).uppercase(),
            color = AppColor.brown70,
            style = subHeader2
          )
          // The title uses multilineValue, while the accessibility text and navigation use value.
          Text(
            text = model.title.multilineValue.uppercase(),
            color = AppColor.brown80,
            modifier = Modifier.padding(bottom = 20.dp),
            style = brandonTypography.h2
          )
        }
      }
    }
  }
