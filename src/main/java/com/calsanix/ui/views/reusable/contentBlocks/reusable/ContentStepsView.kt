/*
 * Draws a vertical list of content steps on a sand-colored background, followed by an optional
 * closing title and subtitle. ContentStepsView loops over the steps and wraps each one in a Box
 * that layers two things: StepTexts, which stacks the step's optional title, images and body text,
 * and, when the step has a number, a 48dp numbered badge drawn on top at the top-left. Whether a
 * step has a number and whether it has images decides its padding in both composables, so these
 * rules must stay consistent.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.nullIfEmpty
import com.calsanix.domain.model.contentBlocks.reusable.ContentStep
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.gibsonTypography

import kotlinx.collections.immutable.ImmutableList

/**
 * Leaving either resource ID null omits that trailing text; the title and subtitle are handled
 * independently, so either can appear alone.
 */
@Composable
fun ContentStepsView(
    steps: ImmutableList<ContentStep>,
    @StringRes genericCompleteTitleResId: Int? = null,
    @StringRes genericCompleteSubtitleResId: Int? = null,
) {
    // With screenHeightDp of 800 and a 24dp top inset, the minimum height is 800 − (24 + 208) =
    // 568dp; the inset is read in pixels from the current density and converted before
    // subtracting.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Screen height minus the top system bar inset and a fixed 208dp offset
    val stepsFrameMinHeight =
        screenHeight - (WindowInsets.systemBars.getTop(LocalDensity.current).pxToDp() + 208.dp)

    Box(
        modifier =
            Modifier
                .background(AppColor.sand20),
        contentAlignment = Alignment.TopStart,
    ) {
        // heightIn comes after padding, so the minimum applies to the content inside the 26dp top
        // and 58dp bottom padding, making the whole column at least 84dp taller than that minimum.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp,
                        top = 26.dp,
                        bottom = 58.dp,
                        end = 12.dp,
                    ).heightIn(min = stepsFrameMinHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both children use TopStart alignment, so the badge overlaps the top-left of the
            // step's texts; numbered steps get 24dp extra top space and every step gets 36dp below
            // it.
            steps.forEach { step ->
                Box(
                    modifier =
                        Modifier.padding(
                            top = if (step.number != null) 24.dp else 0.dp,
                            bottom = 36.dp,
                        ),
                    contentAlignment = Alignment.TopStart,
                ) {
                    StepTexts(step)
                    // The badge is emitted after StepTexts, so it draws above them; the number is
                    // passed through toInt() before being shown as the label.
                    step.number?.apply {
                        Box(
                            modifier =
                                Modifier
                                    .size(48.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The description is null because the number Text drawn over the
                            // ellipse already carries the meaning.
                            Icon(
                                painter = painterResource(id = R.drawable.unfilled_ellipse_32dp),
                                contentDescription = null,
                                tint = AppColor.brown70,
                            )
                            Text(
                                text = this@apply.toInt().toString(),
                                color = AppColor.sand10,
                                style = gibsonTypography.h1,
                            )
                        }
                    }
                }
            }
            // After the last step, the optional completion title and subtitle close the list.
            genericCompleteTitleResId?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 8.dp),
                    color = AppColor.brown80,
                    textAlign = TextAlign.Start,
                    style = gibsonTypography.h3,
                )
            }
            // Unlike the title, the subtitle has no bottom padding, as it is the last element
            // before the column's 58dp bottom padding.
            genericCompleteSubtitleResId?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    color = AppColor.brown80,
                    textAlign = TextAlign.Start,
                    style = bodyText,
                )
            }
        }
    }
}

/**
 * Lays out one step's optional parts in a fixed order (title, images, text) inside a column inset
 * 12dp on each side, with no outer spacing between them.
 */
@Composable
private fun StepTexts(step: ContentStep) {
    Column(
        modifier =
            Modifier.padding(
                start = 12.dp,
                end = 12.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The start inset for a numbered step is 48dp on top of the outer 12dp, so the title
        // begins at 60dp and clears the 48dp badge at 0–48dp; an unnumbered title begins at 24dp.
        if (step.title.nullIfEmpty() != null) {
            Column(
                modifier =
                    Modifier.padding(
                        start = if (step.number != null) 48.dp else 12.dp,
                        top = if (step.images.isNotEmpty()) 24.dp else 12.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                step.title.nullIfEmpty()?.apply {
                    Text(
                        text = this,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = AppColor.brown80,
                        textAlign = TextAlign.Start,
                        style = gibsonTypography.h3,
                    )
                }
            }
        }
        // Images keep no extra start inset, so on numbered steps they rely on the 24dp top offset;
        // each image is spaced 24dp apart, uses a 1.2 aspect, and takes the step title (possibly
        // empty) as its description.
        if (step.images.isNotEmpty()) {
            Column(
                modifier =
                    Modifier.padding(
                        top = if (step.number != null) 24.dp else 0.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                step.images.forEach { image ->
                    ContentImageView(
                        image = image,
                        contentDescription = step.title,
                        aspect = 1.2f,
                    )
                }
            }
        }
        // The body text follows the same padding rules as the title, so its left edge lines up
        // with the title for both numbered and unnumbered steps.
        if (step.text?.nullIfEmpty() != null) {
            Column(
                modifier =
                    Modifier.padding(
                        start = if (step.number != null) 48.dp else 12.dp,
                        top = if (step.images.isNotEmpty()) 24.dp else 12.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                step.text.nullIfEmpty()?.apply {
                    Text(
                        text = this,
                        color = AppColor.brown80,
                        textAlign = TextAlign.Start,
                        style = bodyText,
                    )
                }
            }
        }
    }
}
