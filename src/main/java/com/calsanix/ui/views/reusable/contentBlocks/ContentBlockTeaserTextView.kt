/*
 * Renders a text-only teaser block: an uppercase centered title, optional detail text and an
 * optional link button inside ContentBlockAppearanceView. The background is left to that wrapper,
 * since ignoreBackground is not set and the column paints none. A button click builds a
 * ContentNavigation from the clicked id and the model's fields, then hands it to
 * navigateToContent.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserText
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentLinkButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentLinkButtonTitle

@Composable
fun ContentBlockTeaserTextView(
    model: ContentBlockTeaserText,
    navigateToContent: (ContentNavigation) -> Unit
) {

    ContentBlockAppearanceView(appearance = model) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp)
        ) {
            // hasLargeTitle switches between brandonTypography.h2 and the smaller subHeader1
            // style.
            Text(
                text = model.title.multilineValue.uppercase(),
                style = if (model.hasLargeTitle) brandonTypography.h2 else subHeader1,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            // Only null skips the text, so an empty string still adds its 24dp and 36dp padding.
            // There is no spacer fallback, so without text the button sits right under the title.
            model.text?.let {
                Text(
                    text = it,
                    style = detailText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 24.dp, end = 0.dp, bottom = 36.dp),
                    textAlign = TextAlign.Center
                )
            }

            model.link?.let { link ->
                val ctaText = contentLinkButtonTitle(link, false)
                // Keyed on all captured values so the lambda stays stable across recompositions
                // and is recreated only when an input changes.
                val navigateAction: (Int) -> Unit = remember(navigateToContent, model, link, ctaText) {
                    {
                        navigateToContent(
                            ContentNavigation(
                                id = it,
                                name = model.title.value,
                                contentAlias = model.contentAlias,
                                type = link.type,
                                index = model.index,
                                ctaText = ctaText
                            )
                        )
                    }
                }
                // useStringResource is false, matching the false flag passed to
                // contentLinkButtonTitle for ctaText.
                ContentLinkButton(
                    link = link,
                    textContrast = model.appearance.textContrast,
                    useStringResource = false,
                    navigateToContent = navigateAction
                )
            }
        }
    }
}
