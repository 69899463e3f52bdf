/*
 * Renders a nudge bottom sheet: a dismissible top bar above a centered column with an optional
 * looping Lottie animation, a description, an optional image, a primary filled button and an
 * optional underlined secondary button. The full composable takes all content as parameters and
 * holds no state of its own, forwarding every click to the caller's lambdas. The shorter overload
 * delegates to it with no image.
 */
package com.calsanix.ui.views.screens.nudge

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars

/**
 * Null animation or image resource ids leave those elements out. The secondary button needs both
 * its text and its handler.
 */
@Composable
fun NudgeView(
    title: String,
    @RawRes
    animation: Int?,
    description: String,
    @DrawableRes
    image: Int?,
    primaryButtonText: String,
    secondaryButtonText: String?,
    dismiss: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)?,
) {
    // The sheet height is bounded by the bottomSheetHeightIn extension, which is given the system
    // bar insets and the current density. The 80dp bottom padding leaves space under the last
    // button.
    Column(
        modifier =
            Modifier
                .bottomSheetHeightIn(WindowInsets.systemBars, LocalDensity.current)
                .background(AppColor.sand10)
                .padding(bottom = 80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DismissibleTopBar(
            title = title,
            onCloseClick = dismiss,
            showClose = true,
            showDivider = true,
        )

        // Children are centered horizontally inside a 24dp inset, which is separate from the top
        // bar.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
                    .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The composition loads asynchronously and stays null until it is ready, so
            // LottieAnimation draws nothing on the first frames.
            animation?.let {
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(it))
                // A progress clip from 0 to 1 plays the whole animation, and IterateForever loops
                // it for as long as the sheet is shown.
                LottieAnimation(
                    composition = composition,
                    modifier = Modifier.size(96.dp),
                    clipSpec = LottieClipSpec.Progress(0f, 1f),
                    iterations = LottieConstants.IterateForever,
                )
            }

            // This padding adds to the column's own 24dp, so the text sits 48dp in from each side
            // of the sheet.
            Text(
                text = description,
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp),
                color = AppColor.brown70,
                textAlign = TextAlign.Center,
                style = detailText,
            )

            // The spacer lives inside the let, so no 12dp gap appears when there is no image.
            image?.let {
                Spacer(Modifier.height(12.dp))
                Image(
                    painter = painterResource(id = it),
                    contentDescription = null,
                )
            }

            FilledButton(
                isDark = true,
                modifier =
                    Modifier
                        .padding(top = 32.dp)
                        .fillMaxWidth(),
                title = primaryButtonText,
                isEnabled = true,
                onClick = onPrimaryButtonClick,
            )

            // If only one of the text or the handler is non-null, no button is rendered. The test
            // tag lets UI tests find this button.
            if (secondaryButtonText != null && onSecondaryButtonClick != null) {
                PlainButton(
                    modifier = Modifier.padding(top = 24.dp).testTag("nudgeViewSecondaryButton"),
                    text = secondaryButtonText,
                    enabled = true,
                    underline = true,
                    onClick = onSecondaryButtonClick,
                )
            }
        }
    }
}

@Composable
fun NudgeView(
    title: String,
    @RawRes
    animation: Int?,
    description: String,
    primaryButtonText: String,
    secondaryButtonText: String?,
    dismiss: () -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)?,
) {
    // The named argument image = null sits in its own position, so the positional arguments after
    // it still bind in order.
    NudgeView(
        title,
        animation,
        description,
        image = null,
        primaryButtonText,
        secondaryButtonText,
        dismiss,
        onPrimaryButtonClick,
        onSecondaryButtonClick,
    )
}
