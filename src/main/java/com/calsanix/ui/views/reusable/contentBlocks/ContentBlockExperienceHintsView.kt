/*
 * Draws a full-screen hints block: the model's background colour under a translucent brown wash,
 * then a centred column holding a tinted icon, an uppercase title and each hint as an uppercase
 * heading with body text. A content colour derived from the model's text contrast is provided once
 * at the top, so the icon tint and every Text below use it without passing colours explicitly. All
 * data comes from the ContentBlockExperienceHints model, and the view keeps no state of its own.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockExperienceHints
import com.calsanix.extensions.toExperienceViewColor
import com.calsanix.extensions.domain.color
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

@Composable
fun ContentBlockExperienceHintsView(model: ContentBlockExperienceHints) {
    // Children read LocalContentColor from here, and material Text uses it when neither a colour
    // argument nor its style sets one, so moving a child outside this provider would lose the
    // contrast colour.
    CompositionLocalProvider(
        LocalContentColor provides model.appearance.textContrast.toExperienceViewColor()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(model.appearance.backgroundColor.color),
            contentAlignment = Alignment.TopStart
        ) {
            // The Canvas draws above the Box background and beneath the Column, so the 20% brown
            // layer tints the model's background colour and never covers the text.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawRect(
                    color = AppColor.brown80.copy(alpha = 0.2f),
                    size = size
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize(fraction = 1.0f)
                    .padding(start = 36.dp, top = 120.dp, end = 36.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Padding comes after size, so the bottom 12 dp of the 80 dp box is the gap and
                // the image gets 80 x 68 dp. The tint reads LocalContentColor inside the provider,
                // so it matches the text colour.
                ContentImageView(
                    modifier = Modifier
                        .size(80.dp)
                        .padding(bottom = 12.dp),
                    aspect = null,
                    showSkeleton = false,
                    resize = ImageProcessorManager.Resize.Pad,
                    image = model.image,
                    contentDescription = model.title.value,
                    colorFilter = ColorFilter.tint(LocalContentColor.current),
                    backgroundColor = Color.Transparent
                )
                Text(
                    text = model.title.multilineValue.uppercase(),
                    modifier = Modifier.padding(bottom = 80.dp),
                    textAlign = TextAlign.Center,
                    style = brandonTypography.h1
                )
                // With an empty hints list the loop adds nothing and only the icon and title
                // appear. Each hint adds a heading followed by body text with 48 dp below it.
                model.hints.forEach {
                    Text(
                        text = it.title.uppercase(),
                        textAlign = TextAlign.Center,
                        style = brandonTypography.h2
                    )
                    Text(
                        text = it.text,
                        modifier = Modifier.padding(bottom = 48.dp),
                        textAlign = TextAlign.Center,
                        style = bodyText
                    )
                }
                // The weighted spacer takes whatever height the children leave unused in the
                // full-size column.
                Spacer(modifier = Modifier.weight(1.0f))
            }
        }
    }
}
