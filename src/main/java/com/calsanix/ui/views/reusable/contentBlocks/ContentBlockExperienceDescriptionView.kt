/*
 * Renders an experience description block that fills its parent with the model's background
 * colour. A centred column stacks a fixed "experience" heading, the model's title in uppercase and
 * the model's body text. Text colour is derived once from the appearance's text contrast and
 * provided to everything inside, so none of the three texts sets a colour itself.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceDescription
import com.calsanix.extensions.accessibilityPadding
import com.calsanix.extensions.toExperienceViewColor
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.serendipityTypography

@Composable
fun ContentBlockExperienceDescriptionView(model: ContentBlockExperienceDescription) {

    // The three Text calls below set no colour argument, so they take this provided content colour
    // unless their typography style carries its own.
    CompositionLocalProvider(
        LocalContentColor provides model.appearance.textContrast.toExperienceViewColor()
    ) {
        // The Box paints the background over the full size; the column inside also fills it, so
        // TopStart alignment does not move the column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(model.backgroundColor.color),
            contentAlignment = Alignment.TopStart
        ) {
            // Arrangement.Center centres the three texts as one group vertically within the full
            // height, and each is centred horizontally; the side insets come from
            // accessibilityPadding.
            Column(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .accessibilityPadding(start = 36.dp, end = 36.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.experience),
                    textAlign = TextAlign.Center,
                    style = serendipityTypography.h1
                )
                // The title's multilineValue is uppercased before display; Kotlin's uppercase() is
                // locale-independent, so the result does not change with the device language.
                Text(
                    text = model.title.multilineValue.uppercase(),
                    textAlign = TextAlign.Center,
                    style = brandonTypography.h1
                )
                // The body text gets a 56dp top gap, applied through accessibilityPadding like the
                // column's side insets, to set it apart from the title above.
                Text(
                    text = model.text,
                    modifier = Modifier
                        .accessibilityPadding(
                            top = 56.dp
                        ),
                    textAlign = TextAlign.Center,
                    style = gibsonBookTypography.h1
                )
            }
        }
    }

}
