/*
 * Renders an optional header title, centered and uppercased, inside a full-width Box. The Box's
 * top and bottom padding come from model.spacing, converted with the value() extension. The title
 * is drawn only when it exists and its multilineValue is not null or empty. In every other case
 * the Box stays empty but keeps its vertical padding, so the spacing remains.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.domain.model.contentBlocks.ContentBlockSimpleHeader
import com.calsanix.extensions.value
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.titleBrandonRegular

@Composable
fun ContentBlockSimpleHeaderView(model: ContentBlockSimpleHeader) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = model.spacing.top.value(),
                bottom = model.spacing.bottom.value()
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null title skips the text entirely. The padded Box is still composed, so an untitled
        // header still adds its spacing.
        model.title?.let {
            // For example, a multilineValue of "Our story" is shown as "OUR STORY" with 32dp
            // padding on each side.
            if (it.multilineValue.isNotNullOrEmpty()) Text(
                text = it.multilineValue.uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = AppColor.brown70,
                textAlign = TextAlign.Center,
                style = titleBrandonRegular
            )
        }
    }
}
