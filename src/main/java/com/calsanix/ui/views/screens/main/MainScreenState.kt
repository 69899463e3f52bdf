package com.calsanix.ui.views.screens.main

/**
 * State of the app shell. Startup begins Loading and logged out; the version fields are only shown
 * in the app info overlay.
 */
data class MainScreenState(
    val startupState: StartupState = StartupState.Loading,
    val isLoggedIn: Boolean = false,
    val showLoginNotice: Boolean = false,
    val showDeveloperMenu: Boolean = false,
    val showAppInfo: Boolean = false,
    val versionName: String = "",
    val versionCode: String = "",
    val showLoadingOverlay: Boolean = false,
    val hasUserJustFinishedOnboarding: Boolean = false,
)
