/*
 * Defines the argument-free welcome screen destination with fade transitions. It reuses the
 * default arguments and deep links and renders WelcomeScreen with the destination's navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.welcome.WelcomeScreen

object WelcomeScreenDestination: DirectionDestination {
    override val baseRoute: String
        get() = "welcome_screen"

    /**
     * With no arguments, the route is the bare base route, so navigating here needs no serialized
     * segments.
     */
    override val route: String
        get() = baseRoute

    override val style: DestinationStyle
        get() = FadeScreenTransitions

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    @Composable
    override fun DestinationScope<Unit>.Content() {
        WelcomeScreen(navigator = destinationsNavigator)
    }
}
