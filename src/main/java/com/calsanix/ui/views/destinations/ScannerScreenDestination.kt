package com.calsanix.ui.views.destinations

import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainerImpl
import com.ramcosta.composedestinations.scope.DestinationScope
import com.calsanix.ui.views.screens.main.MainViewModel
import com.calsanix.ui.views.screens.scanner.ScannerScreen
import com.calsanix.ui.views.screens.scanner.ScannerViewModel

/**
 * Scanner screen has no arguments, so its route is the base route unchanged.
 */
object ScannerScreenDestination : DirectionDestination {
    override val baseRoute = "scanner_screen"
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies =
            buildDependencies() as DestinationDependenciesContainerImpl
        val mainViewModel: MainViewModel = dependencies.require(MainViewModel::class, false)
        val scannerViewModel: ScannerViewModel = dependencies.require(ScannerViewModel::class, false)
        ScannerScreen(mainViewModel, scannerViewModel, destinationsNavigator)
    }
}
