/*
 * Renders a caption from an optional title and body and emits nothing when both are missing. When
 * both are present they are joined into one paragraph, so the body runs on after the title.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign

import com.calsanix.domain.model.contentBlocks.reusable.ContentCaption
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText

@Composable
fun ContentCaptionView(
    modifier: Modifier = Modifier,
    model: ContentCaption,
    align: TextAlign? = null
) {
    val title = model.title
    val body = model.body

    // This checks the raw title, not its multilineValue. A title whose multilineValue is null
    // therefore still emits an empty Column when body is null.
    if (title != null || body != null) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val text = title?.multilineValue

            // Example: title text "Note" and body "Read first" give "Note Read first", with "Note"
            // at detailHeader size and family and the rest at detailText. Only those two style
            // fields are copied, and align is ignored here.
            if (text != null && body != null) {
                Text(
                    text = AnnotatedString(
                        "$text ",
                        SpanStyle(
                            fontSize = detailHeader.fontSize,
                            fontFamily = detailHeader.fontFamily,
                        )
                    ) + AnnotatedString(
                        body,
                        SpanStyle(
                            fontSize = detailText.fontSize,
                            fontFamily = detailText.fontFamily,
                        )
                    ),
                    lineHeight = detailText.lineHeight
                )
            } else if (text != null) {
                // The single-part branches apply the full theme style and honour align. A null
                // align keeps the default alignment.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = align,
                    text = text,
                    style = detailHeader
                )
            } else if (body != null) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = align,
                    text = body,
                    style = detailText
                )
            }
        }
    }
}
