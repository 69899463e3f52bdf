/*
 * Renders a two-speaker dialogue block with Clara's speech bubble on top and Anna's below. Each
 * bubble is a bordered, rounded box holding the speaker's text, with an uppercase name label under
 * it and a tail image drawn over one bottom corner. The two private views mirror each other's
 * paddings, text alignment and tail side. The public function feeds the model's two texts into
 * them and replaces all child semantics with one combined spoken description.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockAnnaClaraDialogue
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.subHeader1

/**
 * Anna's bubble is the right-hand side of the dialogue. Its text and label are right-aligned and
 * its tail sits at the bottom-right corner.
 */
@Composable
private fun AnnaView(text: String) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Text here that does not set a color in its style takes brown70 from this provider. The
        // tail image sits outside the provider because it does not use content color.
        CompositionLocalProvider(LocalContentColor provides AppColor.brown70) {
            Column(
                verticalArrangement = Arrangement.spacedBy(26.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The 26dp top padding is larger than Clara's 8dp, which leaves a gap between
                    // the two bubbles when they stack in the dialogue column.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 26.dp, bottom = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 60dp start and 36dp end insets are the reverse of Clara's 36/60, so
                        // this bubble is shifted toward the right edge. The border is applied
                        // after the padding, so it outlines only the inset area.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 60.dp, end = 36.dp)
                                .border(
                                    border = BorderStroke(
                                        width = 1.dp,
                                        color = AppColor.brown70
                                    ),
                                    shape = RoundedCornerShape(8.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = text,
                                modifier = Modifier.padding(
                                    horizontal = 28.dp,
                                    vertical = 18.dp
                                ),
                                textAlign = TextAlign.Right,
                                style = gibsonBookTypography.h2
                            )
                        }
                    }
                    // The label fills the width so that right alignment plus the 76dp end padding
                    // pin it near the right side, under the bubble. The resource string is
                    // uppercased only for display, while the accessibility description uses it
                    // unchanged.
                    Text(
                        text = stringResource(R.string.label_anna).uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 76.dp, bottom = 16.dp),
                        textAlign = TextAlign.Right,
                        style = subHeader1
                    )
                }
            }
        }
        // The tail box is declared after the column, so the outer Box draws it on top of the
        // bubble. It is aligned to the bottom-end corner and pulled 18dp left and 8dp up from that
        // corner.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(x = (-18).dp, y = (-8).dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The sand10 background fills the whole 34×48dp area behind the drawable, covering
            // whatever part of the bubble border lies under it.
            Image(
                painter = painterResource(R.drawable.ic_bubble_tail_right),
                contentDescription = null,
                modifier = Modifier
                    .background(AppColor.sand10)
                    .size(width = 34.dp, height = 48.dp)
            )
        }
    }

}

/**
 * Clara's bubble is the left-hand side of the dialogue. Its text keeps the default alignment and
 * its tail sits at the bottom-left corner.
 */
@Composable
private fun ClaraView(text: String) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        CompositionLocalProvider(LocalContentColor provides AppColor.brown70) {
            Column(
                verticalArrangement = Arrangement.spacedBy(26.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp, bottom = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The inset is 36dp at the start and 60dp at the end, the mirror of
                        // Anna's, which pushes this bubble toward the left edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 36.dp, end = 60.dp)
                                .border(
                                    border = BorderStroke(
                                        width = 1.dp,
                                        color = AppColor.brown70
                                    ),
                                    shape = RoundedCornerShape(8.dp)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            Text(
                                text = text,
                                modifier = Modifier.padding(
                                    horizontal = 28.dp,
                                    vertical = 18.dp
                                ),
                                style = gibsonBookTypography.h2
                            )
                        }
                    }
                    // Unlike Anna's label, this one does not fill the width. It is placed only by
                    // its 76dp start padding and has no bottom padding.
                    Text(
                        text = stringResource(R.string.label_clara).uppercase(),
                        modifier = Modifier
                            .padding(start = 76.dp),
                        style = subHeader1
                    )
                }
            }
        }
        // The tail is anchored at the bottom-start corner and moved 18dp right with no vertical
        // shift, while Anna's tail is lifted 8dp.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = 18.dp, y = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(R.drawable.ic_bubble_tail_left),
                contentDescription = null,
                modifier = Modifier
                    .background(AppColor.sand10)
                    .size(width = 34.dp, height = 48.dp)
            )
        }
    }
}

/**
 * Clara is shown first and Anna second, and the accessibility text follows the same order.
 */
@Composable
fun ContentBlockAnnaClaraDialogueView(model: ContentBlockAnnaClaraDialogue) {

    // Builds the text read for the whole block, for example "Clara. <claraText>. Anna <annaText>".
    // There is a period after Clara's label and after her text, but only a space after Anna's
    // label.
    val localizedAccessibilityDescription =
        stringResource(R.string.label_clara).orEmpty() + ". " +
                model.claraText + ". " +
                stringResource(R.string.label_anna).orEmpty() + " " +
                model.annaText

    // The whole dialogue is announced as a single accessibility description
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .clearAndSetSemantics { contentDescription = localizedAccessibilityDescription },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The call order sets the vertical stacking in this Column: Clara's bubble above, Anna's
        // below.
        ClaraView(text = model.claraText)
        AnnaView(text = model.annaText)
    }
}
