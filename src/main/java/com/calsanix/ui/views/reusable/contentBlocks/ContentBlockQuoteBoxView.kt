/*
 * Renders a quote block as a colored box inside the shared appearance wrapper, with a
 * quotation-mark icon, the quote text and an optional uppercase signature. The box replaces the
 * semantics of its children with a single description, so accessibility services announce the
 * quote and signature as one element instead of reading each child separately.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockQuoteBox
import com.calsanix.extensions.domain.color
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.gibsonBookTypography

@Composable
fun ContentBlockQuoteBoxView(model: ContentBlockQuoteBox) {
    ContentBlockAppearanceView(appearance = model) {
        Box(modifier = Modifier
            .padding(start = 24.dp, end = 24.dp)
            .clearAndSetSemantics {
                // Joins text and signature with one space.
                contentDescription = "${model.text} ${model.signature}"
            }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(model.boxColor.color)
                    .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.v_quotation_mark),
                    contentDescription = null,
                    modifier = Modifier.offset(y = (-12).dp)
                )
                Text(
                    text = model.text,
                    style = gibsonBookTypography.h1,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left
                )

                // The signature row is only composed when a signature exists; it is uppercased and
                // aligned to the end, with 6dp of extra space below it.
                model.signature?.let {
                    Text(
                        text = it.uppercase(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 6.dp),
                        textAlign = TextAlign.End,
                        style = brandonTypography.h3
                    )
                }
            }
        }
    }
}
