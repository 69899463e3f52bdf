/*
 * Registers the developer content blocks screen as an argument-free destination whose content
 * passes the screen a view model looked up from the destination's dependencies.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.developer.views.DeveloperContentBlocksScreen
import com.calsanix.ui.views.screens.developer.views.DeveloperContentBlocksViewModel

public object DeveloperContentBlocksScreenDestination : DirectionDestination {
  override val baseRoute: String = "developer_content_blocks_screen"

  override val route: String = baseRoute

  @Composable
  override fun DestinationScope<Unit>.Content() {
    // The view model comes from the dependencies built for this destination and is matched by its
    // type.
    DeveloperContentBlocksScreen(
      buildDependencies().require<DeveloperContentBlocksViewModel>(),
    )
  }
}
