/*
 * Registers the scanner screen as an argument-free destination, so its route is just the base
 * route. `Content` fetches the main and scanner view models and passes them, with the navigator,
 * to `ScannerScreen`.
 */
package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.scanner.ScannerScreen
import com.calsanix.ui.views.screens.scanner.ScannerViewModel

object ScannerScreenDestination : DirectionDestination {
    override val baseRoute = "scanner_screen"
    /**
     * With no placeholders, the route equals `"scanner_screen"` and needs no argument parsing.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies =
            buildDependencies()
        val mainViewModel: MainViewModel = dependencies.require<MainViewModel>(false)
        val scannerViewModel: ScannerViewModel = dependencies.require<ScannerViewModel>(false)
        ScannerScreen(mainViewModel, scannerViewModel, destinationsNavigator)
    }
}
