/*
 * Renders a centered quote with an optional uppercase signature inside the shared appearance
 * wrapper. The column merges its descendants' semantics, so the quote and signature are announced
 * together while each Text still supplies its own content.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockQuote
import com.calsanix.ui.views.global.theme.serendipityTypography
import com.calsanix.ui.views.global.theme.subHeader1

@Composable
fun ContentBlockQuoteView(model: ContentBlockQuote) {
    ContentBlockAppearanceView(appearance = model) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 8.dp)
                .semantics(true) {}
        ){
            // Inside this scope, text and signature refer to the model's properties.
            with(model){
                Text(
                    text = text,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = serendipityTypography.h1
                )

                // Only a non-null signature produces a row; it is uppercased and limited to one
                // line.
                signature?.let {
                    signature ->
                    Text(
                        text = signature.uppercase(),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = subHeader1,
                        maxLines = 1
                    )
                }
            }
        }
    }
}
