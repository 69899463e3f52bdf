/*
 * Shows a bottom sheet with sign-in choices: email, Facebook, an optional guest path, and a
 * consent line that links to the privacy policy. WelcomeLoginOptionsScreen reads the view model's
 * state and events and builds the click callbacks, which block navigation while a login is in
 * progress. It passes them to the stateless WelcomeLoginOptionsContent, which picks the title and
 * the guest option from WelcomeLoginOptionsType. A collector started once turns LoginCreateUser
 * events into navigation and then resets the event. Help sheets and web links both open
 * InfoSheetScreenDestination and differ only in type and arguments.
 */
package com.calsanix.ui.views.screens.welcome

import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.disclaimer.DisclaimerState
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.destinations.CheckoutScreenDestination
import com.calsanix.ui.views.destinations.CreateExternalUserScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.LoginEmailScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

import kotlinx.coroutines.flow.collectLatest

@Composable
private fun PrivacyPolicyConsent(
    state: LoginState,
    navigateToInfoSheet: (InfoSheetType) -> Unit,
) {
    // The trailing space keeps the prefix from running into the linked text, because the three
    // pieces are appended back to back.
    val policyPrefix = stringResource(R.string.res_by_continuing_you_consent_to) + " "
    val policyPostfix = stringResource(R.string.res_privacy_policy_text)
    val consentPostfix = stringResource(R.string.res_your_personal_information_programs)

    val privacyPolicyAnnotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.None,
            )
        ) {
            append(policyPrefix)
        }
        // Only the underlined privacy-policy text sits inside this annotation. The onClick lookup
        // searches for the same "policy" tag, so the two strings must stay equal or clicks will
        // find nothing.
        pushStringAnnotation(
            tag = "policy",
            annotation = "policy"
        )
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.Underline
            )
        ) {
            append(policyPostfix)
        }
        // Closing the annotation here keeps the consent postfix from being clickable.
        pop()
        withStyle(
            style = SpanStyle(
                color = AppColor.brown80,
                textDecoration = TextDecoration.None,
            )
        ) {
            append(consentPostfix)
        }
    }
    // The consent text fades in only once state.hasAppContent is true, so the policy link cannot
    // be tapped before that.
    AnimatedVisibility(
        visible = state.hasAppContent,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // onClick gets the character offset that was tapped. With start and end both equal to that
        // offset, only annotations covering that character are returned. A tap on the prefix or
        // the postfix returns an empty list, and nothing happens.
        ClickableText(
            text = privacyPolicyAnnotatedString,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = TextStyle(
                fontSize = petiteText.fontSize,
                fontStyle = petiteText.fontStyle,
                fontFamily = petiteText.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            ),
            overflow = TextOverflow.Visible,
            onClick = { offset ->
                privacyPolicyAnnotatedString.getStringAnnotations(
                    tag = "policy",
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    navigateToInfoSheet(InfoSheetType.PrivacyPolicy)
                }
            }
        )
    }
}

@Composable
private fun WelcomeLoginOptionsContent(
    state: LoginState,
    clickLogin: () -> Unit,
    clickFacebookLogin: () -> Unit,
    clickLoginAsAnonymous: () -> Unit,
    navigateToInfoSheet: (InfoSheetType) -> Unit,
    dismiss: () -> Unit,
    disclaimerState: DisclaimerState,
    setDisclaimerVisibleState: (Boolean) -> Unit,
    navigateToWebView: (String, String?) -> Unit,
) {
    // The sheet's height limits come from bottomSheetHeightIn, which is given the system bar
    // insets and the current density.
    val bottomSheetHeightInModifier = Modifier.bottomSheetHeightIn(
        systemBars = WindowInsets.systemBars,
        localDensity = LocalDensity.current
    )
    Column(
        modifier = bottomSheetHeightInModifier
            .background(color = AppColor.sand10)
            .padding(bottom = 151.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This when is used as an expression, so it must cover every WelcomeLoginOptionsType. Any
        // new type needs a branch here. All onboarding-style types share the welcome title, while
        // CreateFromProfile, LoginFromProfile and Basket get their own.
        val title = when (state.type) {
            WelcomeLoginOptionsType.Onboarding -> {
                stringResource(R.string.res_welcome_text_title)
            }

            WelcomeLoginOptionsType.CreateFromProfile -> {
                stringResource(R.string.res_create_user)
            }

            WelcomeLoginOptionsType.LoginFromProfile -> {
                stringResource(R.string.res_login)
            }

            WelcomeLoginOptionsType.OnBoardingFromCheckout -> {
                stringResource(R.string.res_welcome_text_title)
            }

            WelcomeLoginOptionsType.FavoriteProductOnboarding -> {
                stringResource(R.string.res_welcome_text_title)
            }

            WelcomeLoginOptionsType.FavoriteContentOnboarding -> {
                stringResource(R.string.res_welcome_text_title)
            }

            WelcomeLoginOptionsType.Basket -> stringResource(R.string.res_basket)

            WelcomeLoginOptionsType.OnBoardingFromEditBasket -> stringResource(R.string.res_welcome_text_title)
        }
        DismissibleTopBar(
            title = title,
            showClose = true,
            onCloseClick = dismiss,
            disclaimerState = disclaimerState,
            onDisclaimerVisibleChange = setDisclaimerVisibleState,
            onHelp = navigateToInfoSheet,
            onLinkClick = navigateToWebView,
        )
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(modifier = Modifier.height(32.dp))
                // The email button has no isSynchronizing flag, so only the Facebook button shows
                // progress. Its loginInProgress guard lives in the screen's callback.
                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.res_login_with_email_button),
                    image = R.drawable.envelope_icon,
                    onClick = { clickLogin() }
                )
                Spacer(modifier = Modifier.height(16.dp))

                // isSynchronizing follows loginInProgress, so the button shows the login that
                // clickLoginFacebook started until the state clears it.
                FilledButton(
                    isDark = true,
                    modifier = Modifier.fillMaxWidth(),
                    title = stringResource(R.string.res_fb_login_button_label),
                    image = R.drawable.fb_logo_icon,
                    isSynchronizing = state.loginInProgress,
                    containerColor = AppColor.facebookBlue,
                    onClick = { clickFacebookLogin() }
                )
                Spacer(modifier = Modifier.height(16.dp))

                PrivacyPolicyConsent(
                    state = state,
                    navigateToInfoSheet = navigateToInfoSheet
                )

                Spacer(modifier = Modifier.height(32.dp))

                // The guest option appears only for Onboarding and Basket. Because of this outer
                // check, the inner else branch is reached only for Basket.
                if (state.type == WelcomeLoginOptionsType.Onboarding || state.type == WelcomeLoginOptionsType.Basket) {
                    val continueText = when (state.type) {
                        WelcomeLoginOptionsType.Onboarding -> stringResource(R.string.res_continue_as_guest)
                        else -> stringResource(R.string.res_basket_continue_as_guest)
                    }
                    PlainButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag("continueAsGuestButton"),
                        text = continueText,
                        enabled = true,
                        isDark = true,
                        onClick = { clickLoginAsAnonymous() },
                    )
                    Spacer(modifier = Modifier.height(Spacing.Pt24.value))
                }
            }
        }
    }
}

@Composable
fun WelcomeLoginOptionsScreen(
    viewModel: WelcomeLoginOptionsViewModel,
    navigator: DestinationsNavigator,
) {
    val context = LocalContext.current
    // The cast throws if the hosting context is not an ActivityResultRegistryOwner. The owner is
    // needed because clickLoginFacebook receives it to register for the login result.
    val activityResultRegistryOwner = context as ActivityResultRegistryOwner

    // The constant key starts the collector once when this screen enters composition, and
    // recomposition does not restart it. collectLatest cancels the handling of an earlier event if
    // a newer one arrives first.
    LaunchedEffect(key1 = true) {
        viewModel.events.collectLatest { event ->
            when (event) {
                is LoginViewEvent.LoginCreateUser -> {
                    // The type is read from the state at the moment the event arrives, so the
                    // creation screen gets the entry context that was current then.
                    navigator.navigate(
                        CreateExternalUserScreenDestination(
                            provider = event.externalAuthenticationProvider,
                            welcomeLoginOptionsType = viewModel.state.value.type,
                        )
                    )
                }

                else -> {}
            }
            // The reset runs after every event, including those the else branch ignores, so no
            // event is left pending once it has been collected.
            viewModel.resetLoginEvent()
        }
    }

    // collectAsState drives recomposition of the content. The callbacks below read
    // viewModel.state.value directly, so they see the latest value when the click happens, not the
    // value captured at composition.
    val state = viewModel.state.collectAsState()

    // Basket always goes to checkout, even while a login is in progress. Every other type goes to
    // market selection only when loginInProgress is false. For example, Onboarding with
    // loginInProgress true does nothing, while Basket in the same state still opens checkout.
    val clickLoginAsAnonymous: () -> Unit = {
        if (viewModel.state.value.type == WelcomeLoginOptionsType.Basket) {
            navigator.navigate(CheckoutScreenDestination)
        } else if (viewModel.state.value.loginInProgress.not()) {
            navigator.navigate(SelectMarketScreenDestination)
        }
    }

    // The disclaimer state comes from the disclaimer manager's own flow, separate from the login
    // state, so the top bar recomposes when it changes.
    val disclaimerState by viewModel.disclaimerManager.state.collectAsState()

    WelcomeLoginOptionsContent(
        state = state.value,
        clickLogin = {
            if (viewModel.state.value.loginInProgress.not()) {
                // Repeated taps during a running Facebook login are ignored. The email screen
                // receives the current type so it knows where the user came from.
                navigator.navigate(LoginEmailScreenDestination(type = viewModel.state.value.type))
            }
        },
        clickFacebookLogin = {
            if (viewModel.state.value.loginInProgress.not()) {
                // The guard keeps a second Facebook login from starting while one is still
                // running.
                viewModel.clickLoginFacebook(activityResultRegistryOwner)
            }
        },
        clickLoginAsAnonymous = clickLoginAsAnonymous,
        navigateToInfoSheet = { infoSheetType ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    infoSheetType = infoSheetType,
                )
            )
        },
        dismiss = {
            navigator.popBackStack()
        },
        disclaimerState = disclaimerState,
        setDisclaimerVisibleState = viewModel.disclaimerManager::setCollapsedState,
        navigateToWebView = { url, title ->
            navigator.navigate(
                InfoSheetScreenDestination(
                    showWithBackButton = false,
                    infoSheetType = InfoSheetType.WebUrl,
                    contentUrl = url,
                    title = title,
                )
            )
        }
    )
}
