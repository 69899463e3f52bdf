/*
 * Lays out the main shell as a Scaffold holding a full-size box. The navigation graph is drawn
 * first. The top bar and disclaimer bar are drawn over it at the top edge, then the bottom bar at
 * the bottom edge. The start destination is picked from the login flag in the passed-in state.
 * MainPushNavigation is attached after the Scaffold with the same view model and controller. The
 * bars get their own Hilt view models and share the navController. The disclaimer bar opens info
 * sheets by navigating to InfoSheetScreenDestination routes.
 */
package com.calsanix.ui.views.screens.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.TypedDestination
import com.calsanix.ui.views.destinations.WelcomeScreenDestination
import com.calsanix.ui.views.global.bottombar.BottomBar
import com.calsanix.ui.views.global.bottombar.BottomBarViewModel
import com.calsanix.ui.views.global.disclaimer.DisclaimerBarView
import com.calsanix.ui.views.global.disclaimer.DisclaimerViewModel
import com.calsanix.ui.views.global.navigation.NavigationGraph
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.topbar.TopBar
import com.calsanix.ui.views.global.topbar.TopBarViewModel

/**
 * The app shell once startup has loaded: the navigation graph fills the screen and the top bar,
 * disclaimer bar and bottom bar lie over it (screens keep room for them with ContentInset).
 * A stored login (guest or account) starts on the front page, no login on the welcome screen.
 */
@OptIn(ExperimentalMaterialNavigationApi::class)
@Composable
fun MainBottomSheetContent(
    scaffoldState: ScaffoldState,
    navController: NavHostController,
    viewModel: MainViewModel,
    state: State<MainScreenState>,
    bottomSheetNavigator: BottomSheetNavigator
) {
    // Follows the login state: creating a guest opens the front page, logging out the welcome
    // screen; a login with navigation options goes on through MainUserLoginNavigation.
    val startDestination: TypedDestination<*> =
        if (state.value.isLoggedIn) FrontPageScreenDestination else WelcomeScreenDestination

    // The Scaffold's content padding is not applied, so the box fills the whole content area under
    // the bars.
    Scaffold(
        scaffoldState = scaffoldState,
        backgroundColor = AppColor.sand10,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn first inside the box, so everything added after it in the box paints over it.
            NavigationGraph(
                navController = navController,
                mainViewModel = viewModel,
                startDestination = startDestination,
            )
            // The column stacks the disclaimer bar directly below the top bar.
            Column(modifier = Modifier.align(Alignment.TopCenter)) {
                TopBar(
                    viewModel = hiltViewModel<TopBarViewModel>(),
                    navController = navController
                )
                // Both callbacks open InfoSheetScreenDestination without a back button. A web link
                // passes its URL and title; any other sheet passes only its type.
                DisclaimerBarView(
                    viewModel = hiltViewModel<DisclaimerViewModel>(),
                    navigateToWebView = { url, title ->
                        navController.navigate(
                            InfoSheetScreenDestination(
                                showWithBackButton = false,
                                infoSheetType = InfoSheetType.WebUrl,
                                contentUrl = url,
                                title = title,
                            ).route
                        )
                    },
                    showInfoSheet = { infoSheetType ->
                        navController.navigate(
                            InfoSheetScreenDestination(showWithBackButton = false, infoSheetType = infoSheetType).route
                        )
                    },
                )
            }
            // Aligned to the bottom edge and drawn last in the box, so it lies above the graph.
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                BottomBar(
                    viewModel = hiltViewModel<BottomBarViewModel>(),
                    navController = navController
                )
            }
        }
    }

    // Placed after the Scaffold and given the same view model and navController that the graph
    // uses.
    MainPushNavigation(viewModel, navController)
}
