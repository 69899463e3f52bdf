/*
 * Draws the closing screen of an experience: a full-size brown panel holding a centred column with
 * an icon, an uppercase title, body text and a share button. The model's text contrast is provided
 * as the local content colour, so the texts and the tinted icon all use one colour. The share
 * button does something only when the content id is a `ContentId.Content`. In that case it builds
 * a share identifier from the market, the title, the Experience type and the id, and hands it to
 * `ShareManager`.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceExit
import com.calsanix.domain.model.contentBlocks.ContentId
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.domain.model.product.ShareIdentifier
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.toExperienceViewColor
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.managers.ShareManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockExperienceExitView(model: ContentBlockExperienceExit, contentId: ContentId, market: Market) {

    // The context is read here, during composition, because the button's click lambda runs later
    // and outside composition, where composition locals cannot be read.
    val context = LocalContext.current

    // Every `Text` below uses this colour by default, and the icon tint reads the same value, so
    // changing the contrast changes them all together.
    CompositionLocalProvider(LocalContentColor provides model.appearance.textContrast.toExperienceViewColor()) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppColor.brown80),
            contentAlignment = Alignment.TopStart
        ) {

            // The column fills the panel, so `TopStart` on the box has no visible effect; the
            // children are centred vertically, with 36dp kept clear on each side.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 36.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The arguments are positional, so their order must match the `ContentImageView`
                // parameters. Padding after `size(80.dp)` falls inside the 80dp box, leaving the
                // image 80dp wide and 68dp tall.
                ContentImageView(
                    Modifier
                        .size(80.dp)
                        .padding(bottom = 12.dp),
                    null,
                    false,
                    ImageProcessorManager.Resize.Pad,
                    model.image,
                    model.title.value,
                    ColorFilter.tint(LocalContentColor.current),
                    Color.Transparent
                )

                // The title uses its multiline form and is shown in upper case.
                Text(
                    text = model.title.multilineValue.uppercase(),
                    style = brandonTypography.h1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(bottom = 48.dp)
                )

                Text(
                    text = model.text,
                    textAlign = TextAlign.Center,
                    style = bodyText,
                    modifier = Modifier.padding(bottom = 48.dp)
                )

                // With `isSynchronizing` fixed to false, the button never shows a busy state.
                FilledButton(titleRes = R.string.share, isDark = false, isSynchronizing = false, onClick = {
                    when (contentId) {
                        is ContentId.Content -> {
                            // This shares the original-case multiline title, not the uppercased
                            // text on screen. Any other kind of content id falls through to the
                            // empty branch, so tapping does nothing.
                            ShareManager.showShareAction(context, ShareIdentifier.content(market, model.title.multilineValue, ContentType.Experience, contentId.id))
                        }
                        else -> {}
                    }
                })
            }

        }
    }
}
