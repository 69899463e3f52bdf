/*
 * Renders a text content block inside ContentBlockAppearanceView. It stacks an optional title, an
 * optional subtitle and a required body top to bottom in a full-width column. Each text has 24dp
 * of horizontal padding and uses the model's alignment, converted through asTextAlignment.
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
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.contentBlocks.ContentBlockText
import com.calsanix.extensions.asTextAlignment
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.gibsonTypography
import com.calsanix.ui.views.global.theme.titleGibsonRegular

@Composable
fun ContentBlockTextView(model: ContentBlockText) {
    // The whole column is passed, together with the model, as the trailing content lambda of
    // ContentBlockAppearanceView.
    ContentBlockAppearanceView(model) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is shown only when both title and its multilineValue are non-null; its
            // 20dp bottom gap separates it from the subtitle or body.
            model.title?.multilineValue?.let { title ->
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 20.dp),
                    text = title,
                    textAlign = model.alignment.asTextAlignment(),
                    style = titleGibsonRegular
                )
            }

            // A null subtitle drops this row, leaving the body directly under the title.
            model.subtitle?.let { subtitle ->
                Text(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 8.dp),
                    text = subtitle,
                    textAlign = model.alignment.asTextAlignment(),
                    style = gibsonTypography.h2
                )
            }

            // The body has no bottom padding of its own, so the column's 12dp bottom padding ends
            // the block.
            Text(
                modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp),
                text = model.body,
                textAlign = model.alignment.asTextAlignment(),
                style = bodyText
            )
        }
    }
}
