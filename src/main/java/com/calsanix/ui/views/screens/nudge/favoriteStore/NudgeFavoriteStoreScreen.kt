/*
 * Shows a nudge that asks the user to pick a favorite store. The destination screen builds two
 * navigation callbacks and hands them to a private content composable. That composable resolves
 * the strings and icon and passes everything to NudgeView. The primary button opens the store
 * selector, while the secondary button and dismissal both pop the back stack.
 */
package com.calsanix.ui.views.screens.nudge.favoriteStore

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.ui.views.destinations.StoreSelectorScreenDestination
import com.calsanix.ui.views.screens.nudge.NudgeView

@Destination
@Composable
fun NudgeFavoriteStoreScreen(navigator: DestinationsNavigator) {
    // Opens the store selector with an empty string as its only argument.
    val navigateToStoreSelector = {
        navigator.navigate(StoreSelectorScreenDestination(""))
    }
    // A bound reference, so the secondary button and dismissal share one callback.
    val dismiss: () -> Unit = navigator::popBackStack

    NudgeFavoriteStoreContent(
        navigateToStoreSelector = navigateToStoreSelector,
        dismiss = dismiss,
    )
}

@Composable
private fun NudgeFavoriteStoreContent(
    navigateToStoreSelector: () -> Unit,
    dismiss: () -> Unit,
) {
    val title = stringResource(R.string.SWIPEDOWN_HEADER)
    val iconRes = R.drawable.icon_store
    val body = stringResource(R.string.SWIPEDOWN_SUBHEADER)
    val positiveText = stringResource(R.string.DEFAULT_OK)
    val negativeText = stringResource(R.string.SWIPEDOWN_CANCEL)

    // No animation is passed, only the store icon as the image.
    NudgeView(
        title = title,
        animation = null,
        image = iconRes,
        description = body,
        primaryButtonText = positiveText,
        secondaryButtonText = negativeText,
        onPrimaryButtonClick = navigateToStoreSelector,
        onSecondaryButtonClick = dismiss,
        dismiss = dismiss,
    )
}
