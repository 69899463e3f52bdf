/*
 * Registers the discover screen as an argument-free destination with its own transition style. Its
 * content gives the screen four view models from the destination's dependencies plus the
 * destination's navigator.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.calsanix.ui.views.global.navigation.transitions.FadeScreenTransitions
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesViewModel
import com.calsanix.ui.views.screens.discover.DiscoverScreen
import com.calsanix.ui.views.screens.discover.DiscoverViewModel
import com.calsanix.ui.views.screens.discover.InspirationViewModel
import com.calsanix.ui.views.screens.main.MainViewModel

public object DiscoverScreenDestination : DirectionDestination {
  override val baseRoute: String = "discover_screen"

  override val route: String = baseRoute

  /**
   * Sets this destination's enter and exit animation style to FadeScreenTransitions instead of the
   * library default.
   */
  override val style: DestinationStyle = FadeScreenTransitions

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The dependencies are built once and reused for all four lookups rather than rebuilt for each
    // view model.
    val dependencies = buildDependencies()
    DiscoverScreen(
      dependencies.require<MainViewModel>(),
      dependencies.require<DiscoverViewModel>(),
      dependencies.require<InspirationViewModel>(),
      dependencies.require<BrowseCategoriesViewModel>(),
      destinationsNavigator,
    )
  }
}
