/*
 * Declares the anonymous profile screen as a destination without arguments that uses
 * FadeScreenTransitions and, when composed, gives the screen its view model and navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.profile.AnonymousProfileScreen
import com.calsanix.ui.views.screens.profile.AnonymousProfileViewModel

object AnonymousProfileScreenDestination : DirectionDestination {

    override val baseRoute = "anonymous_profile_screen"

    /**
     * With no arguments, the route is just the base route, so navigating here needs no values.
     */
    override val route = baseRoute

    override val style: DestinationStyle = FadeScreenTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        AnonymousProfileScreen(
            viewModel = dependencies.require<AnonymousProfileViewModel>(),
            navigator = destinationsNavigator
        )
    }
}
