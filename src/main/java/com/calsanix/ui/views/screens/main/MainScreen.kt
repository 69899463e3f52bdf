/*
 * Renders the app's root screen by picking one of four views from the collected MainViewModel
 * state: a forced-update screen, a splash loading view, a splash error view with retry, or the
 * loaded app hosted in a modal bottom sheet layout. Snackbar events from the view model are copied
 * into a remembered MutableState and also shown on the scaffold's snackbar host, so
 * CustomSnackbarHostView gets both the event content and the host's show and dismiss timing. The
 * back handler, developer panel, confetti, loading overlay and app-info view all read the same
 * collected state, so they update together on each recomposition.
 */
package com.calsanix.ui.views.screens.main

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.calsanix.R
import com.calsanix.managers.snackbar.SnackbarMessageEvent
import com.calsanix.ui.views.destinations.ContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.DeveloperChangeMarketScreenDestination
import com.calsanix.ui.views.destinations.DeveloperConfettiScreenDestination
import com.calsanix.ui.views.destinations.DeveloperContentBlocksScreenDestination
import com.calsanix.ui.views.destinations.DeveloperInfoScreenDestination
import com.calsanix.ui.views.destinations.DeveloperUiKitScreenDestination
import com.calsanix.ui.views.global.confetti.ConfettiView
import com.calsanix.ui.views.global.confetti.ConfettiViewModel
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.AppTheme
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.LoadingContent
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.snackbar.CustomSnackbarHostView
import com.calsanix.ui.views.screens.developer.views.DeveloperAppVersionView
import com.calsanix.ui.views.screens.developer.views.DeveloperPanelView
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialNavigationApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MainScreen(
    viewModel: MainViewModel,
    navController: NavHostController,
    bottomSheetNavigator: BottomSheetNavigator
) {
    val state = viewModel.state.collectAsState()
    val appUpdateState = viewModel.appUpdateState.collectAsState().value
    val scaffoldState = rememberScaffoldState()
    // Remembered so the last event survives recomposition; it stays null until the first snackbar
    // event arrives.
    val latestSnackbarMessageEvent = remember { mutableStateOf<SnackbarMessageEvent?>(null) }
    
    // Called before the branches below, so snackbar collection and login navigation are set up
    // even while the splash or forced-update screen is showing.
    MainSnackbarMessageEvent(viewModel, latestSnackbarMessageEvent, scaffoldState)
    MainUserLoginNavigation(viewModel, navController)
    
    // Back presses are intercepted only while no snackbar is visible. Once the exit snackbar is
    // up, the handler is disabled, so a second back press falls through to the next back handler
    // or the default behaviour.
    BackHandler(enabled = scaffoldState.snackbarHostState.currentSnackbarData == null) {
        viewModel.showExitSnackBar()
    }
    
    AppTheme {
        
        val systemUiController = rememberSystemUiController()
        // SideEffect runs after every successful composition, so the bar colours are reapplied on
        // each recomposition. The navigation bar call comes after the combined call and overrides
        // its transparent colour with sand20.
        SideEffect {
            systemUiController.setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = true
            )
            systemUiController.setNavigationBarColor(
                color = AppColor.sand20,
                darkIcons = true
            )
            // The identity transform keeps the status bar transparent even on devices where dark
            // icons are not supported, instead of letting the controller substitute a darker
            // colour.
            systemUiController.setStatusBarColor(
                color = Color.Transparent,
                darkIcons = true,
                transformColorForLightContent = { it }
            )
        }
        
        // The forced-update flag is checked first, so it overrides every startup state, including
        // Loaded.
        if (appUpdateState.manuelForceUpdateRequired) {
            val factoryViewModel = hiltViewModel<ManuelForceUpdateViewModel>()
            ManuelForceUpdateScreen(viewModel = factoryViewModel)
        } else if (state.value.startupState == StartupState.Loading) {
            SplashLoading()
        } else if (state.value.startupState == StartupState.Error) {
            SplashError {
                viewModel.retryInitialLoad()
            }
        } else if (state.value.startupState == StartupState.Loaded) {
            // Setting testTagsAsResourceId exposes Compose test tags as resource IDs to UI
            // automation tools for everything inside this layout.
            ModalBottomSheetLayout(
                bottomSheetNavigator = bottomSheetNavigator,
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .semantics { testTagsAsResourceId = true },
                sheetShape = RoundedCornerShape(10.dp, 10.dp, 0.dp, 0.dp),
                content = {
                    MainBottomSheetContent(scaffoldState, navController, viewModel, state, bottomSheetNavigator)
                }
            )
            
            // The developer panel is added only while the flag is set. Each callback navigates by
            // destination route, and the content-block callback builds its route from the given
            // blockId.
            if (state.value.showDeveloperMenu) {
                DeveloperPanelView(
                    navigateToInfo = {
                        navController.navigate(DeveloperInfoScreenDestination.route)
                    },
                    navigateToUiKit = {
                        navController.navigate(DeveloperUiKitScreenDestination.route)
                    },
                    navigateToChangeMarket = {
                        navController.navigate(DeveloperChangeMarketScreenDestination.route)
                    },
                    navigateToContentBlocks = {
                        navController.navigate(DeveloperContentBlocksScreenDestination.route)
                    },
                    navigateToContentBlockById = { blockId ->
                        navController.navigate(
                            ContentBlocksScreenDestination(blockId).route
                        )
                    },
                    navigateToConfetti = {
                        navController.navigate(DeveloperConfettiScreenDestination.route)
                    },
                    toggleAppInfo = {
                        viewModel.toggleAppInfo()
                    }
                )
            }
            
            // Confetti animation
            val confettiViewModel = hiltViewModel<ConfettiViewModel>()
            // This is placed inside the Loaded branch, so confetti is never composed during the
            // splash or forced-update screens.
            ConfettiView(confettiViewModel)
            
            // Bottom SnackBar
            CustomSnackbarHostView(
                latestSnackbarMessageEvent = latestSnackbarMessageEvent.value,
                snackbarHostState = scaffoldState.snackbarHostState
            )
            
            // The overlay is composed only while the flag is true and is tinted with sand10 at 70%
            // alpha.
            if (state.value.showLoadingOverlay) {
                LoadingContent(
                    null,
                    color = AppColor.sand10.copy(alpha = 0.7f)
                )
            }
        }
    }
    
    // This sits outside AppTheme and outside the startup branches, so the version info appears on
    // every screen state whenever showAppInfo is true, including splash and forced update.
    if (state.value.showAppInfo) {
        DeveloperAppVersionView(
            versionName = state.value.versionName,
            versionCode = state.value.versionCode
        )
    }
}

@Composable
private fun MainSnackbarMessageEvent(
    viewModel: MainViewModel,
    latestSnackbarMessageEvent: MutableState<SnackbarMessageEvent?>,
    scaffoldState: ScaffoldState
) {
    // The constant key starts this effect once when it enters composition and keeps collecting
    // until it leaves. With collectLatest, a new event cancels the suspended showSnackbar call
    // still in progress, which dismisses the previous snackbar before the next one is shown.
    LaunchedEffect(true) {
        viewModel.snackbarEvents.collectLatest { event ->
            latestSnackbarMessageEvent.value = event
            // The event is stored before showSnackbar suspends, so CustomSnackbarHostView already
            // has the new event's content when the host starts showing the snackbar.
            scaffoldState.snackbarHostState.showSnackbar(message = "")
        }
    }
}

/**
 * Shows the same background and centred 288dp logo as SplashLoading, so the logo stays in place
 * when loading turns into an error. The text and retry button are centre-aligned and then moved
 * 160dp down, which places them below the logo.
 */
@Composable
private fun SplashError(
    clickRetry: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand20),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_logo_cut),
            contentDescription = "splash",
            modifier = Modifier
                .align(Alignment.Center)
                .size(288.dp)
        )
        
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .offset(y = 160.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 40.dp),
                text = stringResource(id = R.string.main__load_error_title),
                color = AppColor.brown80,
                style = detailText,
                textAlign = TextAlign.Center
            )
            
            // Tapping the button calls the given retry lambda, which in MainScreen triggers
            // retryInitialLoad. That moves startupState away from Error, and the splash error view
            // is replaced on the next recomposition.
            FilledButton(
                modifier = Modifier.padding(top = Spacing.Pt24.value),
                isDark = true,
                titleRes = R.string.main__load_error_button,
                isEnabled = true,
                onClick = clickRetry
            )
        }
    }
}

/**
 * Matches SplashError's background and logo placement. Only the loading label differs, and it is
 * shifted 120dp below centre instead of 160dp.
 */
@Composable
private fun SplashLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.sand20),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = R.drawable.img_logo_cut),
            contentDescription = "splash",
            modifier = Modifier
                .align(Alignment.Center)
                .size(288.dp)
        )
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = 120.dp),
            text = stringResource(id = R.string.main__loading),
            color = AppColor.brown80,
            style = detailText,
            textAlign = TextAlign.Center
        )
    }
}
