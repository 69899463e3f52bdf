/*
 * Renders a product's unique selling points as a vertical list on a sand background, each row
 * pairing a small PNG logo with its text. UniqueSellingPointsSection lays out the rows and passes
 * each point to TextWithLink, which shows plain text or, when the point has a link, a styled
 * string whose link part can be tapped. The row's accessibility action and the tap on the link
 * both call navigateToUniqueSellingPoint with the whole point. isLoading is only passed on to the
 * skeleton modifier of the logo and the text.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.detailedPoduct.UniqueSellingPoint
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.modifiers.skeleton

import kotlinx.collections.immutable.ImmutableList

@Composable
fun UniqueSellingPointsSection(
    uniqueSellingPoints: ImmutableList<UniqueSellingPoint>,
    isLoading: Boolean,
    navigateToUniqueSellingPoint: (UniqueSellingPoint) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = AppColor.sand20)
            .padding(32.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer is added only before the second and later rows, so rows are 16dp apart with
        // no gap above the first; an empty list leaves just the padded background.
        uniqueSellingPoints.forEachIndexed { index, point ->
            if (index > 0) {
                Spacer(Modifier.size(16.dp))
            }
            Row(
                modifier = Modifier
                    .clearAndSetSemantics {
                        contentDescription = point.text.value

                        // An accessibility click action, labelled with the link text, is added
                        // only for points that have a link, and returning true reports it as
                        // handled.
                        point.link?.let { link ->
                            onClick(link.text) {
                                navigateToUniqueSellingPoint(point)
                                true
                            }
                        }

                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The empty description gives the 20dp logo no spoken label of its own.
                AsyncImageView(
                    url = point.logo.url,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(20.dp)
                        .skeleton(isLoading),
                    backgroundColor = Color.Transparent,
                    format = ImageProcessorManager.Format.PNG
                )
                TextWithLink(
                    point,
                    isLoading,
                    navigateToUniqueSellingPoint
                )
            }
        }
    }
}

@Composable
private fun TextWithLink(
    point: UniqueSellingPoint,
    isLoading: Boolean,
    navigateToUniqueSellingPoint: (UniqueSellingPoint) -> Unit
) {
    // The annotated string is built on every call but is only shown when the point has a link.
    val text = buildAnnotatedString {
        withStyle(detailHeader.toParagraphStyle()) {
            withStyle(detailHeader.toSpanStyle().copy(
                    color = AppColor.brown80
                )
            ) {
                // The trailing space separates the selling point text from the link text appended
                // after it.
                append(point.text.multilineValue + " ")
            }

            point.link?.let {
                // Tag the link text so a click on it can be recognised.
                pushStringAnnotation(tag = "readMore", annotation = "readMore")
                withStyle(detailHeader
                    .toSpanStyle().copy(
                        color = AppColor.brown80,
                        textDecoration = TextDecoration.Underline
                    )
                ){
                    append(it.text)
                }
                // Popping closes the annotation, so its range covers only the link text.
                pop()
            }
        }
    }
    // Without a link the same text, style and colour are shown as plain Text with nothing to tap.
    if (point.link == null) {
        Text(
            modifier = Modifier
                .skeleton(isLoading)
                .padding(top = 1.dp),
            text = point.text.multilineValue,
            color = AppColor.brown80,
            style = detailHeader
        )
    } else {
        ClickableText(
            modifier = Modifier
                .padding(top = 1.dp, end = 16.dp)
                .skeleton(isLoading),
            text = text,
            style = detailHeader,
            onClick = { offset -> // Navigate only if the "readMore" annotation is attached
                // at the clicked position
                text.getStringAnnotations(
                    tag = "readMore",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    // With text "Free delivery" and link "Read more", offsets 0 to 13 hold the
                    // text and space and find no annotation, while offset 16 lies in the link
                    // range starting at 14 and triggers navigation.
                    navigateToUniqueSellingPoint(point)
                }
            }
        )
    }
}
