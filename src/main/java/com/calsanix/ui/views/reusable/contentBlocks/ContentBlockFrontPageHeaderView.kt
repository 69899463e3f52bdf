/*
 * Renders a front-page header block as a centred column with an optional image over an uppercased
 * title. The public view always calls both helpers, and each helper emits nothing when its model
 * field is null. The spacer between them is gated on the same `headingImage` null check as the
 * image, so a header without an image has no empty gap above the title.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockFrontPageHeader
import com.calsanix.managers.ImageProcessorManager
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.reusable.contentBlocks.reusable.ContentImageView

import java.util.Locale

@Composable
fun ContentBlockFrontPageHeaderView(model: ContentBlockFrontPageHeader) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(top = 24.dp, bottom = 48.dp, start = 36.dp, end = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            HeaderImage(model)
        }
        // This mirrors the early return in `HeaderImage`, so the 16dp gap appears only when an
        // image is actually drawn.
        if (model.headingImage != null) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        HeaderTitle(model)
    }
}

@Composable
private fun HeaderImage(model: ContentBlockFrontPageHeader) {
    val headingImage = model.headingImage ?: return
    // The stored height is a ratio of a 300dp base height
    val headingImageHeight = model.headingImageHeight ?: 0.0
    ContentImageView(
        Modifier.height((300 * headingImageHeight).toFloat().dp),
        null,
        image = headingImage,
        contentDescription = stringResource(R.string.front_page_header_header_image_description),
        resize = ImageProcessorManager.Resize.Max,
        backgroundColor = AppColor.sand10
    )
}

@Composable
fun HeaderTitle(model: ContentBlockFrontPageHeader) {
    // When the title is null, nothing is emitted, and the caller's layout simply ends after the
    // image.
    val title = model.title ?: return
    // `Locale.ROOT` makes the uppercasing independent of the device language, so letters such as
    // "i" convert the same way everywhere.
    Text(
        title.multilineValue.uppercase(Locale.ROOT),
        modifier = Modifier.fillMaxWidth(),
        color = AppColor.brown80,
        textAlign = TextAlign.Center,
        style = brandonTypography.h3
    )
}
