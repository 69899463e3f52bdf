/*
 * Renders a teaser content block that has no image: an uppercase centered title, optional body
 * text and an optional link button, all inside a coloured panel. ContentBlockAppearanceView wraps
 * the block, but the column paints the appearance background itself. When the model has a link, a
 * click on the button calls navigateToContent with a ContentNavigation. That object joins the id
 * passed back by ContentLinkButton with the model's title, alias, index and the button's
 * call-to-action text.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.contentBlocks.ContentBlockTeaserNoImage
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.titleBrandonRegular
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentLinkButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.contentLinkButtonTitle

@Composable
fun ContentBlockTeaserNoImageView(
    model: ContentBlockTeaserNoImage,
    navigateToContent: (ContentNavigation) -> Unit
) {

    // The column paints the appearance background itself, inset by the horizontal padding
    ContentBlockAppearanceView(appearance = model, ignoreBackground = true) {
        // Modifier order matters here: the first padding narrows the painted area by 12dp per
        // side, and the last 40dp pads the content inside the coloured area.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .background(
                    color = model.appearance.backgroundColor.color
                )
                .fillMaxWidth()
                .padding(40.dp)
        ) {
            // The display uses multilineValue, while navigation below sends title.value as the
            // name.
            Text(
                text = model.title.multilineValue.uppercase(),
                style = titleBrandonRegular,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )

            // Null and empty text both take the else branch, so an empty string never produces a
            // padded blank Text.
            if (model.text.isNotNullOrEmpty()) {
                // The "" fallback only satisfies the nullable type; this branch runs only when
                // text is non-empty.
                Text(
                    text = model.text ?: "",
                    style = gibsonBookTypography.h3,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 24.dp),
                    textAlign = TextAlign.Center
                )
            } else {
                // Without body text, this 24dp spacer keeps the same gap above the button that the
                // text's bottom padding would give.
                Spacer(modifier = Modifier.height(24.dp))
            }

            // The button is drawn only when a link is present; otherwise the panel ends after the
            // text or spacer.
            model.link?.let { link ->
                val ctaText = contentLinkButtonTitle(link, true)
                // The keys cover every captured value, so the callback keeps one instance across
                // recompositions and is rebuilt only when one of them changes.
                val navigateAction: (Int) -> Unit = remember(navigateToContent, model, link, ctaText) {
                    {
                        // The id comes from ContentLinkButton; every other field is read from the
                        // model, the link and the computed ctaText.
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
                // useStringResource is true, matching the true flag given to
                // contentLinkButtonTitle above.
                ContentLinkButton(
                    link = link,
                    textContrast = model.appearance.textContrast,
                    useStringResource = true,
                    navigateToContent = navigateAction
                )
            }
        }
    }
}
