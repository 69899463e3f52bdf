/*
 * Renders one tappable item of a horizontal content list: a square image, a category label and an
 * uppercase title of at most two lines. The whole column is one click target. Its handler packs
 * the item's id, title, type link, the caller's parentAlias and the list index into a
 * ContentNavigation for navigateToContent. For Theme items the category label sits as a tag over
 * the image's bottom-left corner. For every other type it appears as plain text under the image,
 * so each item shows it exactly once.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.reusable.ContentPreviewListItem
import com.calsanix.domain.model.contentBlocks.reusable.ContentType
import com.calsanix.extensions.clickableAndClearAndSetSemantics
import com.calsanix.extensions.domain.categoryButton
import com.calsanix.extensions.domain.categoryTitle
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.global.theme.previewTitleMedium
import com.calsanix.ui.views.reusable.ContentNavigation

/**
 * The index is passed unchanged into the navigation object and plays no part in layout.
 */
@Composable
fun ContentHorizontalListItemView(
    modifier: Modifier = Modifier,
    model: ContentPreviewListItem,
    index: Int,
    parentAlias: String,
    navigateToContent: (ContentNavigation) -> Unit
) {
    // Child semantics are cleared and replaced with one description, the localized category title
    // followed by the title, plus an action label from the type's button string. Screen readers
    // therefore announce the item as a single button.
    Column(
        modifier = modifier.clickableAndClearAndSetSemantics(
            onClick = {
                navigateToContent(
                    ContentNavigation(
                        model.contentId,
                        model.title.value,
                        parentAlias,
                        model.type.linkType,
                        index,
                        model.title.value
                    )
                )
            },
            "${stringResource(model.type.categoryTitle)} ${model.title.value}",
            stringResource(model.type.categoryButton)
        ),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the Theme tag stack on top of the image instead of following it.
        Box(
            modifier = Modifier.padding(bottom = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // An aspect of 1f keeps the image square at whatever width the modifier gives.
            ContentImageView(
                aspect = 1f,
                image = model.image,
                contentDescription = model.title.value
            )

            if (model.type == ContentType.Theme) {
                // The tag is aligned bottom-start and then shifted 8dp right and 8dp up, so it
                // sits inside the image's corner rather than flush against its edges.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .offset(8.dp, (-8).dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(model.type.categoryTitle).uppercase(),
                        modifier = Modifier
                            .background(AppColor.sand10)
                            .padding(12.dp, 4.dp),
                        color = AppColor.brown80,
                        style = subHeader2
                    )
                }
            }
        }

        // This condition is the exact opposite of the Theme check above.
        if(model.type != ContentType.Theme) {
            Text(
                text = stringResource(model.type.categoryTitle).uppercase(),
                color = AppColor.brown80,
                style = subHeader2
            )
        }

        // Minimum height for two lines of the title at 4/3 of the font size each
        val heightInSp = with(LocalDensity.current) { (previewTitleMedium.fontSize * (4f / 3f) * 2).toDp() }

        // The minimum height keeps one-line titles as tall as two-line ones. For example, an 18sp
        // font gives 18 × 4/3 × 2 = 48sp, which toDp turns into 48dp at font scale 1. Longer
        // titles are cut with an ellipsis after the second line.
        Text(
            modifier = Modifier
                .sizeIn(minHeight = heightInSp),
            text = model.title.multilineValue.uppercase(),
            color = AppColor.brown80,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            textAlign = TextAlign.Start,
            style = previewTitleMedium
        )
    }
}
