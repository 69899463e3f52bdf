/*
 * Renders a recommended-version banner as a tinted, centered card holding a title, a body text and
 * a download button, all taken from a ContentBlockRecommendedVersionBanner model. An outer Box
 * adds 12dp side margins around a full-width Column. That Column lays the pieces out top to bottom
 * with fixed spacers between them. Tapping the button passes the model's downloadLink to the
 * forceOpenInDefaultApp extension on the current context.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.ContentBlockRecommendedVersionBanner
import com.calsanix.domain.model.contentBlocks.reusable.ContentColor
import com.calsanix.extensions.forceOpenInDefaultApp
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.gibsonBookTypography
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.reusable.buttons.OutlinedButton

@Composable
fun ContentBlockRecommendedVersionBannerView(model: ContentBlockRecommendedVersionBanner) {
    // The context is read here, during composition, because LocalContext can only be read in
    // composable scope and the click lambda runs later, outside composition.
    val context = LocalContext.current
    Box(
        modifier = Modifier.padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(ContentColor(model.recommendationBannerBackgroundColor).color)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This 40dp top gap is matched by the button's 40dp bottom padding, so the card has
            // equal space above and below its content.
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = model.recommendationBannerTitle,
                color = AppColor.brown80,
                textAlign = TextAlign.Center,
                style = serendipityTypography.h1
            )
            Spacer(modifier = Modifier.height(32.dp))
            Text(
                text = model.recommendationBannerText,
                color = AppColor.brown70,
                textAlign = TextAlign.Center,
                style = gibsonBookTypography.h3
            )
            Spacer(modifier = Modifier.height(32.dp))
            // The button is always enabled and dark styled, so the link can be opened whenever the
            // banner is shown.
            OutlinedButton(
                modifier = Modifier.padding(bottom = 40.dp),
                title = model.recommendationBannerDownloadText,
                isDark = true,
                isEnabled = true
            ) {
                context.forceOpenInDefaultApp(model.downloadLink)
            }
        }
    }
}
