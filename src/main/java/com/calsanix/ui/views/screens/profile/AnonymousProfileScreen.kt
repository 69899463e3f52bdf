/*
 * Renders a profile screen with a looping, control-free background video and a bottom panel
 * holding a sign-in button and a create-account button. AnonymousProfileScreen collects the view
 * model's state and passes it, along with a navigation lambda, to stateless content. The content
 * draws the video, then a full-size box that pins the button panel to the bottom. Both buttons
 * open the same welcome-options destination and differ only in the WelcomeLoginOptionsType they
 * pass.
 */
package com.calsanix.ui.views.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.video.VideoPlayerView

@Composable
fun AnonymousProfileScreen(
    viewModel: AnonymousProfileViewModel,
    navigator: DestinationsNavigator,
) {
    // Delegating through the `by` property makes this composable recompose whenever the view model
    // emits a new state.
    val state by viewModel.state.collectAsState()

    // Only lambdas reach the content functions, so they stay independent of DestinationsNavigator.
    AnonymousProfileContent(
        state = state,
        navigateToWelcomeOptions = { navigator.navigate(WelcomeLoginOptionsScreenDestination(it)) }
    )
}

@Composable
private fun AnonymousProfileContent(state: AnonymousProfileState, navigateToWelcomeOptions: (WelcomeLoginOptionsType) -> Unit) {
    // A null videoUrl is passed through unchanged. Autoplay follows the state flag, while looping
    // and hidden controls are fixed for this screen.
    VideoPlayerView(
        videoUrl = state.videoUrl,
        thumbnailFallbackBackgroundColor = AppColor.sand20,
        placeholderContent = { },
        autoPlay = state.playVideosAutomatically,
        loop = true,
        showControls = false
    )

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The box height is fixed at 390dp. Because the column is bottom-aligned, its own height
        // (32dp, two buttons, 16dp and 48dp) decides how much of the box it fills.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(390.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Sign-in passes LoginFromProfile and account creation passes CreateFromProfile to the
            // shared navigation lambda.
            AnonymousProfileSheetContent(
                clickLogin = { navigateToWelcomeOptions(WelcomeLoginOptionsType.LoginFromProfile) },
                clickCreateUser = { navigateToWelcomeOptions(WelcomeLoginOptionsType.CreateFromProfile) }
            )
        }
    }
}

@Composable
private fun AnonymousProfileSheetContent(clickLogin: () -> Unit, clickCreateUser: () -> Unit) {
    // The sand10 background covers only the column's measured area, not the whole 390dp box.
    Column(
        modifier = Modifier
            .background(AppColor.sand10),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        OutlinedButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_profile_guest_sign_in),
            isEnabled = true,
            onClick = clickLogin
        )

        Spacer(modifier = Modifier.height(16.dp))

        FilledButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.action_profile_guest_create_account),
            isEnabled = true,
            onClick = clickCreateUser
        )

        Spacer(modifier = Modifier.height(48.dp))
    }
}
