/*
 * Shows the app's start screen: a logo, a welcome title and description that fade in one second
 * after first composition, and a button that opens the login options screen in onboarding mode.
 * WelcomeScreen only turns the navigator into a callback for WelcomeContent, which holds the
 * reveal flag and builds the layout.
 */
package com.calsanix.ui.views.screens.welcome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.reusable.buttons.FilledButton
import kotlinx.coroutines.delay

@RootNavGraph(start = true)
@Destination
@Composable
fun WelcomeScreen(
    navigator: DestinationsNavigator,
) {
    // The navigate call sets no popUpTo, so this screen stays on the back stack beneath the login
    // options screen.
    WelcomeContent(
        navigateToWelcomeOptions = { navigator.navigate(WelcomeLoginOptionsScreenDestination(type = WelcomeLoginOptionsType.Onboarding)) },
    )
}

@Composable
private fun WelcomeContent(
    navigateToWelcomeOptions: () -> Unit,
) {
    // rememberSaveable keeps the flag through activity recreation, so after a rotation the text is
    // already visible and does not fade in again.
    var textVisible by rememberSaveable { mutableStateOf(false) }
    // Reveal the welcome text after a short delay
    LaunchedEffect(textVisible) {
        // Because the effect is keyed on textVisible, it relaunches once the flag turns true; that
        // second run waits and writes true again, which changes nothing.
        delay(1000)
        textVisible = true
    }
    SlideshowView {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 108.dp, bottom = 105.dp)
                .testTag("welcomeScreen"),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the logo as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.logo_vector),
                contentDescription = null,
                modifier = Modifier.height(80.dp)
            )
            // This spacer and the one below share the free height equally, pinning the logo to the
            // top and the button to the bottom while the text block sits midway.
            Spacer(modifier = Modifier.weight(1f))
            // While hidden, the text takes no height, so the spacers shrink when it appears.
            AnimatedVisibility(
                visible = textVisible,
                enter = fadeIn(),
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = stringResource(R.string.welcome__title),
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        text = stringResource(R.string.welcome__description),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The testTag lets UI tests find and click this button, which runs the navigation
            // callback.
            FilledButton(
                isDark = true,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("getStartedButton"),
                title = stringResource(R.string.welcome__action_get_started),
                isSynchronizing = false,
                onClick = navigateToWelcomeOptions,
            )
        }
    }
}
