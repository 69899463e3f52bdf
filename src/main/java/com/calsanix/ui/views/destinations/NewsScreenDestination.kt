/*
 * Registers the news screen as a destination with no arguments, reached by its fixed route and
 * shown with fade transitions. Its content renders NewsScreen with two view models taken from one
 * dependency container, plus the current navigator and back stack entry.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.news.NewsScreen
import com.calsanix.ui.views.screens.news.NewsViewModel

object NewsScreenDestination : DirectionDestination {

    override val baseRoute: String = "news_screen"

    override val route: String = baseRoute

    override val style: DestinationStyle = FadeScreenTransitions

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // A single container serves both require calls, so both view models come from the same set
        // of dependencies.
        val dependenciesContainer = buildDependencies()
        NewsScreen(
            mainViewModel = dependenciesContainer.require<MainViewModel>(),
            viewModel = dependenciesContainer.require<NewsViewModel>(),
            navigator = destinationsNavigator,
            navBackStackEntry = navBackStackEntry,
        )
    }
}
