/*
 * Registers the developer confetti screen as an argument-free destination, passing it a view model
 * looked up by type from the destination's dependencies.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.developer.views.DeveloperConfettiScreen
import com.calsanix.ui.views.screens.developer.views.DeveloperConfettiViewModel

public object DeveloperConfettiScreenDestination : DirectionDestination {
  override val baseRoute: String = "developer_confetti_screen"

  /**
   * Without arguments the route needs no placeholders, so it is just the base route.
   */
  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    DeveloperConfettiScreen(
      buildDependencies().require<DeveloperConfettiViewModel>(),
    )
  }
}
