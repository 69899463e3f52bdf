/*
 * Renders one row of a vertical content list: a square image on the left, and a category label
 * with a title on the right. The whole row is one clickable element that passes a
 * ContentNavigation to the caller. Theme items change their look through two flags. When
 * highlighted, the category label moves onto the image's bottom edge. When neither highlighted nor
 * loading, a brown square is drawn offset behind the image. While loading, skeleton modifiers
 * apply to both texts and a square skeleton box overlays the image.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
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
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.global.theme.subHeader2
import com.calsanix.ui.views.reusable.ContentNavigation
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun ContentVerticalListItemView(
    modifier: Modifier = Modifier,
    model: ContentPreviewListItem,
    index: Int,
    parentAlias: String,
    navigateToContent: (ContentNavigation) -> Unit,
    loading: Boolean = false,
    highlighted: Boolean = false
) {
    // The category title is resolved once and reused for the semantics label and for whichever
    // visible label is shown.
    val categoryTitle = stringResource(id = model.type.categoryTitle)
    val spaceText = " "
    // The category and title are joined with one space, so category "Theme" and title "Calm" give
    // "Theme Calm".
    val semanticsLabel = categoryTitle + spaceText + model.title.value
    val semanticsActionLabel = stringResource(model.type.categoryButton)
    Row(
        modifier = modifier.clickableAndClearAndSetSemantics(
            onClick = {
                navigateToContent(
                    ContentNavigation(
                        id = model.contentId,
                        name = model.title.value,
                        contentAlias = parentAlias,
                        type = model.type.linkType,
                        index = index,
                        ctaText = model.title.value
                    )
                )
            },
            semanticsLabel,
            semanticsActionLabel
        ),
        horizontalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(bottom = 4.dp)
                .drawWithContent {
                    // Offset backdrop behind non-highlighted theme images
                    if (model.type == ContentType.Theme && !loading && !highlighted) {
                        // The rect has the box's full size but starts 4dp right and 4dp down, so
                        // only a strip past the image's right and bottom edges shows. The 4dp
                        // bottom padding, applied outside this draw, leaves room for that strip.
                        // Drawing before drawContent keeps the rect behind the image.
                        drawRect(
                            color = AppColor.brown80,
                            topLeft = Offset(4.dp.toPx(), 4.dp.toPx()),
                            size = size
                        )
                    }

                    drawContent()
                },
            contentAlignment = Alignment.TopStart
        ) {
            ContentImageView(aspect = 1f, image = model.image, contentDescription = model.title.value)

            // The highlighted Theme label is aligned to the image's bottom-start and shifted 4dp
            // down, so it overhangs the image's lower edge.
            if (model.type == ContentType.Theme && highlighted) {
                Text(
                    text = categoryTitle.uppercase(),
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .background(
                            color = AppColor.sand10
                        ).align(Alignment.BottomStart).offset(y = 4.dp),
                    style = subHeader2,
                    color = AppColor.brown80
                )
            }

            // Declared after the image, this square box sits on top of it and takes its height
            // from the row.
            if (loading) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .skeleton(true)
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(5.dp, alignment = Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // This is the exact negation of the check above, so each item shows its category label
            // in only one of the two places.
            if (model.type != ContentType.Theme || !highlighted) {
                Text(
                    modifier = Modifier.skeleton(loading),
                    text = categoryTitle.uppercase(),
                    style = subHeader2,
                    color = AppColor.brown80
                )
            }

            // The multiline title form is only for display and is capped at three lines with an
            // ellipsis. The semantics label uses the plain value instead.
            Text(
                modifier = Modifier.skeleton(loading),
                text = model.title.multilineValue.uppercase(),
                style = button,
                color = AppColor.brown80,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}
