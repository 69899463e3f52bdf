/*
 * Hosts the app's navigation graph with horizontal animated transitions on a sand background,
 * gives each screen its dependencies, and reports destination changes to the main view model. For
 * each destination the dependency builder always supplies the main view model. It adds a shared
 * checkout view model when the route belongs to the checkout graph, then lets every screen
 * configuration register its own dependencies. A separate effect watches the current destination
 * and forwards destinations that have a matching configuration.
 */
package com.calsanix.ui.views.global.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.utils.findDestination
import com.calsanix.ui.views.NavGraphs
import com.calsanix.ui.views.appCurrentDestinationFlow
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.global.navigation.transitions.horizontalScreenTransitions
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.screens.checkout.CheckoutViewModel
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
private fun ListenForNavigationChanges(
    model: MainViewModel,
    controller: NavHostController,
) {
    // Keying on a constant starts the collector once and keeps it across recompositions;
    // collectLatest drops unfinished handling of an older destination when a newer one arrives.
    LaunchedEffect(true) {
        controller.appCurrentDestinationFlow.collectLatest { destination ->
            val config = screenConfigurations.firstOrNull { config ->
                config.destination == destination
            }
            // Destinations with no entry in screenConfigurations are skipped, so the main view
            // model hears nothing about them.
            config?.let {
                model.onNavigationWithDestinations(
                    config,
                    destination,
                    controller.currentBackStackEntry,
                )
            }
        }
    }
}

@Composable
fun NavigationGraph(
    navController: NavHostController,
    mainViewModel: MainViewModel,
    startDestination: TypedDestination<*>,
) {
    DestinationsNavHost(
        navGraph = NavGraphs.root,
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand10),
        startRoute = startDestination,
        engine = rememberAnimatedNavHostEngine(
            rootDefaultAnimations = horizontalScreenTransitions,
        ),
        navController = navController,
        dependenciesContainerBuilder = {
            dependency(mainViewModel)
            val checkoutNavGraph = NavGraphs.checkout
            if (checkoutNavGraph.findDestination(requireNotNull(navBackStackEntry.destination.route)) != null) {
                // Screens inside the checkout graph share one view model scoped to the graph's entry
                val parentEntry = remember(navBackStackEntry) {
                    // The lookup is redone for each new screen entry; it expects the checkout
                    // graph's entry to be on the back stack, and NavController throws if it is
                    // missing.
                    navController.getBackStackEntry(checkoutNavGraph.route)
                }

                // Because the graph entry owns the view model, every checkout screen gets the same
                // instance, which lives until that entry leaves the back stack.
                val checkoutViewModel = hiltViewModel<CheckoutViewModel>(parentEntry)
                dependency(checkoutViewModel)
            }

            screenConfigurations.forEach { screenConfiguration ->
                screenConfiguration.BuildDependencies(this)
            }
        },
        manualComposableCallsBuilder = {

        }
    )

    ListenForNavigationChanges(
        mainViewModel,
        navController,
    )
}
