/*
 * Registers the developer info screen as an argument-free destination that hands the screen its
 * view model from the destination's dependencies.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.developer.views.DeveloperInfoScreen
import com.calsanix.ui.views.screens.developer.views.DeveloperInfoViewModel

public object DeveloperInfoScreenDestination : DirectionDestination {
  /**
   * Also serves as the full route, since the destination takes no arguments.
   */
  override val baseRoute: String = "developer_info_screen"

  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    DeveloperInfoScreen(
      buildDependencies().require<DeveloperInfoViewModel>(),
    )
  }
}
