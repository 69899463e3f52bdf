/*
 * Renders an outlined button for a content link that passes the link's id to the callback when
 * tapped. The title comes either from a string resource looked up for the link or from the link's
 * own label, and dark styling is used only when the contrast is Dark.
 */
package com.calsanix.ui.views.reusable.contentBlocks.reusable

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.reusable.ContentLink
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.extensions.domain.labelStringRes
import com.calsanix.ui.views.reusable.buttons.OutlinedButton

@Composable
fun ContentLinkButton(
    link: ContentLink,
    textContrast: ContentTextContrast,
    useStringResource: Boolean,
    buttonHeight: Dp = 24.dp,
    navigateToContent: (Int) -> Unit,
) {
    OutlinedButton(
        Modifier.widthIn(min = 170.dp),
        title = contentLinkButtonTitle(link, useStringResource),
        isDark = textContrast == ContentTextContrast.Dark,
        horizontalPadding = buttonHeight,
    ) {
        navigateToContent(link.id)
    }
}

@Composable
fun contentLinkButtonTitle(link: ContentLink, useStringResource: Boolean): String {
    return if (useStringResource) {
        stringResource(link.labelStringRes())
    } else {
        // A null label gives an empty title instead of failing.
        link.label ?: ""
    }
}
