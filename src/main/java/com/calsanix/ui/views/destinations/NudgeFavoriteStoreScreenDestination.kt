/*
 * Registers an argument-free destination at a fixed route, styled as a bottom sheet, whose content
 * is NudgeFavoriteStoreScreen driven only by the destinations navigator; unlike its sibling
 * destinations it builds no dependencies.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.calsanix.ui.views.screens.nudge.favoriteStore.NudgeFavoriteStoreScreen

object NudgeFavoriteStoreScreenDestination : DirectionDestination {

    override val baseRoute: String = "nudge_favorite_store_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<Unit>.Content() {
        NudgeFavoriteStoreScreen(navigator = destinationsNavigator)
    }
}
