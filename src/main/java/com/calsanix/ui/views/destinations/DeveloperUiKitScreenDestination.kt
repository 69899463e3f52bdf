/*
 * Registers the developer UI kit screen as an argument-free destination; unlike the other
 * developer screens here, it builds no dependencies and passes no view model.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.developer.views.DeveloperUiKitScreen

public object DeveloperUiKitScreenDestination : DirectionDestination {
  override val baseRoute: String = "developer_ui_kit_screen"

  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    DeveloperUiKitScreen()
  }
}
