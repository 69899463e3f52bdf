/*
 * Renders the forgot-password screen and wires it to a view model and a navigator.
 * ForgotPasswordScreen collects the view model's state flow into a Compose State and passes it,
 * with two click callbacks, to ForgotPasswordContent, which draws the scrolling layout. Requesting
 * a new code goes to the view model, and both back actions pop the navigation back stack.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.buttons.PlainButtonStyle

/**
 * Stateless layout that reads everything from state and reports clicks through callbacks.
 * clickBack is shared by the top bar and the main button.
 */
@Composable
private fun ForgotPasswordContent(
    state: State<ForgotPasswordState>,
    clickSendPassword: () -> Unit,
    clickBack: (() -> Unit)? = null,
) {
    LazyColumn(
        modifier = Modifier.background(AppColor.sand10).fillMaxSize().heightIn(min = 456.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The top bar stays pinned while the list scrolls. Its back arrow calls clickBack only
        // when one was given, so a null callback does nothing.
        stickyHeader {
            DismissibleTopBar(
                title = stringResource(R.string.title_auth_forgot_password),
                onBackClick = { clickBack?.invoke() },
            )
        }
        item { Space12Vertical() }
        item { ContentLogo() }
        item { Space24Vertical() }
        item{ Headline3HeadingText(stringResource(R.string.description_forgot_password)) }
        item{ Space16Vertical() }
        // Shows the email carried in state, centred under the description.
        item{
            Text(
                text = state.value.email,
                modifier = Modifier.fillMaxWidth(),
                color = AppColor.brown70,
                textAlign = TextAlign.Center,
                style = detailHeader
            )
        }
        item { Space32Vertical() }
        // The title depends on the flow type: Login shows go_back, and any other type shows
        // continue_next. Either way, the click runs clickBack.
        item {
            FilledButton(
                isDark = true,
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(if (state.value.type == ForgotPasswordType.Login) R.string.go_back else R.string.continue_next),
                onClick = clickBack
            )
        }
        item { Space12Vertical() }
        // While sendInProgress is true, the link is disabled and shows loading, so taps are
        // blocked until the running send finishes.
        item {
            PlainButton(
                text = stringResource(R.string.action_new_code),
                style = PlainButtonStyle.PlainLinkStyle,
                enabled = !state.value.sendInProgress,
                underline = true,
                isLoading = state.value.sendInProgress,
                onClick = { clickSendPassword() }
            )
        }
        item { Space12Vertical() }
    }
}

@Composable
fun ForgotPasswordScreen(
    viewModel: ForgotPasswordViewModel,
    navigator: DestinationsNavigator
) {
    // Re-composes the content whenever the view model emits a new ForgotPasswordState.
    val state = viewModel.state.collectAsState()
    ForgotPasswordContent(
        state = state,
        clickSendPassword = {
            viewModel.clickSendNewCode()
        },
        clickBack = {
            navigator.popBackStack()
        }
    )
}
