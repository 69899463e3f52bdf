/*
 * Renders a tappable content block for a linked item: an image, an uppercase subtitle and title,
 * and an optional outlined button, all inside ContentBlockAppearanceView, which handles the
 * whole-block click. The block click and the button both build a ContentNavigation from the link's
 * id and type plus the block's title, alias and index. They differ only in the last argument: the
 * block passes the title and the button passes the link label.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.domain.labelStringRes
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.subHeader1
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockLinkView(model: ContentBlockLink, navigateToContent: (ContentNavigation) -> Unit) {
    val link = model.link
    ContentBlockAppearanceView(appearance = model,
        onClick = {
            link?.let { navigateToContent(ContentNavigation(link.id, model.title.value, model.contentAlias, link.type, model.index, model.title.value)) }
        },
        contentDescription = "${model.title.value}. ${model.subtitle}",
        clickLabel = link?.labelStringRes()?.let{stringResource(id = it) },
        true) {
        Box(modifier = Modifier.padding(start = 12.dp, end = 12.dp), contentAlignment = Alignment.TopStart) {
            // The inner column takes its fill from the appearance's background color, inset 12dp
            // on each side by the Box.
            Column(modifier = Modifier
                .fillMaxWidth()
                .background(model.appearance.backgroundColor.color), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                ContentImageView(
                    modifier = Modifier.padding(bottom = 32.dp),
                    aspect = 2f.takeIf { link?.label?.isNullOrEmpty() != false } ?: 1f,
                    image = model.image,
                    contentDescription = model.title.value
                )
                Column (
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
                    Text(text = model.subtitle.uppercase(), modifier = Modifier.fillMaxWidth(1f).padding(bottom = 8.dp), textAlign = TextAlign.Center, style = subHeader1)
                    Text(text = model.title.multilineValue.uppercase(), modifier = Modifier.fillMaxWidth(1f).padding(bottom = 24.dp), textAlign = TextAlign.Center, style = brandonTypography.h2)
                    link?.let {
                        // The button is shown for any non-null label, and its color contrast
                        // follows the block's Dark text contrast.
                        it.label?.let { linkLabel ->
                            OutlinedButton(modifier = Modifier.padding(bottom = 24.dp), title = linkLabel, isDark = model.appearance.textContrast == ContentTextContrast.Dark) {
                                navigateToContent(ContentNavigation(it.id, model.title.value, model.contentAlias, it.type, model.index, linkLabel))
                            }
                        }
                    }
                }
            }
        }
    }
}
