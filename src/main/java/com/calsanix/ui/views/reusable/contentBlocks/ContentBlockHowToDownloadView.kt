/*
 * Shows one centred outlined download button; tapping it passes the model's url to navigateToPdf,
 * and the caller decides what that navigation does.
 */
package com.calsanix.ui.views.reusable.contentBlocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.domain.model.contentBlocks.ContentBlockHowToDownload
import com.calsanix.ui.views.reusable.buttons.OutlinedButton

@Composable
fun ContentBlockHowToDownloadView(
    model: ContentBlockHowToDownload,
    navigateToPdf: (String) -> Unit,
) {
    // The box takes the full width so that centring is measured against the whole row, and it adds
    // 24 dp above and below the button.
    Box(
        modifier = Modifier.fillMaxWidth(1.0f).padding(vertical = 24.dp),
        contentAlignment = Alignment.Center,
        content = {
            OutlinedButton(
                title = R.string.content_block_download,
                isDark = true,
                isEnabled = true,
                onClick = {
                    navigateToPdf(model.url)
                },
            )
        },
    )
}
