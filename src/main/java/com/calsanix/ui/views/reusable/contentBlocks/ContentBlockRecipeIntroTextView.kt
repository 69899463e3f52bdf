/*
 * Renders a recipe intro block as a full-width, centred column. The upper-cased title is shown in
 * the heading style, followed by a body paragraph only when the model has one.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockRecipeIntroText
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.brandonTypography

@Composable
fun ContentBlockRecipeIntroTextView(
    model: ContentBlockRecipeIntroText
) {
    // The 35dp side and 24dp top and bottom insets frame both texts, and horizontal centring plus
    // TextAlign.Center keep every line centred.
    Column(Modifier
        .fillMaxWidth()
        .padding(horizontal = 35.dp, vertical = 24.dp), Arrangement.Top, Alignment.CenterHorizontally) {
        // Upper-cases the title's multilineValue before it is displayed.
        Text(
            model.title.multilineValue.uppercase(),
            color = AppColor.brown80,
            textAlign = TextAlign.Center,
            style = brandonTypography.h1,
        )

        // When body is null, only the title is drawn, and the 17dp gap above the body is dropped
        // along with it.
        model.body?.let {
            Text(
                it,
                Modifier.padding(top = 17.dp),
                color = AppColor.brown70,
                textAlign = TextAlign.Center,
                style = bodyText,
            )
        }
    }
}
