/*
 * Renders the creation screen's top bar with its localized title and no divider; the close action
 * calls clickBack.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.ui.views.global.topbar.DismissibleTopBar

@Composable
internal fun LazyItemScope.CreateExternalUserStickyHeader(
    clickBack: () -> Unit,
) {
    val title = stringResource(R.string.create_user_screen_title)
    DismissibleTopBar(
        title = title,
        onCloseClick = remember(clickBack) {
            {
                // The wrapper is remembered per clickBack, so it is recreated only when the
                // callback changes.
                clickBack()
            }
        },
        showDivider = false,
    )
}
