package com.calsanix.ui.views.screens.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import com.calsanix.domain.managers.user.CustomNavigationOptions
import com.calsanix.domain.managers.user.FrontPageNavigationOptions
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.ui.views.destinations.FrontPageScreenDestination
import kotlinx.coroutines.flow.collectLatest

/**
 * After a login or user creation that carries navigation options, goes where they say, marks the
 * onboarding as just finished and may then ask for push permission.
 */
@Composable
fun MainUserLoginNavigation(
    viewModel: MainViewModel,
    navController: NavHostController
) {
    // Keyed on a constant, so the collection starts once and lasts as long as this composable.
    LaunchedEffect(true) {
        // collectLatest cancels the handling of a login still in progress when the next event
        // arrives.
        viewModel.userManager.events.collectLatest { userEvent ->
            if (userEvent !is IUserManager.UserEvent.Login) return@collectLatest
            // A login without navigation options is ignored entirely: no navigation, onboarding
            // flag or push prompt.
            val navOptions = userEvent.navOptions ?: return@collectLatest
            when (navOptions) {
                // The front page replaces the whole back stack, so back does not return to the
                // login flow.
                is FrontPageNavigationOptions -> {
                    navController.navigate(FrontPageScreenDestination.route) {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
                is CustomNavigationOptions -> {
                    // A null navigateTo skips navigation, but onboarding is still marked and push
                    // still handled.
                    navOptions.navigateTo?.let { route ->
                        navController.navigate(route) {
                            navOptions.popUpTo?.let { popUpToRoute ->
                                popUpTo(popUpToRoute) {
                                    inclusive = navOptions.inclusive
                                }
                            }
                        }
                    }
                }
            }
            viewModel.setHasUserJustFinishedOnboarding(true)
            handlePushOnLogin(viewModel, navController)
        }
    }
}
