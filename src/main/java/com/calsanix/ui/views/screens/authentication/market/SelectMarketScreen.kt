/*
 * Renders the market-selection onboarding screen. SelectMarketScreen collects the view model's
 * state, turns navigation and view-model calls into lambdas, and passes them to the stateless
 * SelectMarketContent. The content shows the selected market in a dropdown that opens the market
 * list. Its continue button asks the view model to log in anonymously. Once app content is
 * available, it also shows a privacy message whose underlined part opens the privacy policy sheet.
 */
package com.calsanix.ui.views.screens.authentication.market

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.SelectMarketListScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.brandonTypography
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.sand20
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButton
import com.calsanix.ui.views.reusable.dropdown.SGDropdownButtonStyle

@Composable
fun SelectMarketScreen(
    viewModel: SelectMarketViewModel,
    navigator: DestinationsNavigator,
) {
    // collectAsState subscribes to the view model's state and recomposes this screen on every new
    // value.
    val state by viewModel.state.collectAsState()

    Surface(
        modifier = Modifier.background(color = AppColor.brown80),
    ) {
        SelectMarketContent(
            state = state,
            navigateToSelectMarketList = remember(navigator) {
                {
                    // Opens the market list with origin OnboardingGuest; both boolean arguments
                    // are passed as false.
                    navigator.navigate(SelectMarketListScreenDestination(false, false, SelectMarketListOrigin.OnboardingGuest))
                }
            },
            clickContinue = remember(viewModel) {
                {
                    // Continue does no navigation here; it only calls loginAsAnonymous on the view
                    // model.
                    viewModel.loginAsAnonymous()
                }
            },
            navigateToInfoSheet = remember(navigator) { { type: InfoSheetType -> navigator.navigate(InfoSheetScreenDestination(false, infoSheetType = type)) } },
        )
    }
}

@Composable
private fun SelectMarketContent(
    state: SelectMarketState,
    navigateToSelectMarketList: () -> Unit,
    clickContinue: () -> Unit,
    navigateToInfoSheet: (InfoSheetType) -> Unit,
) {
    // Built during composition because stringResource must be read there. All three parts share
    // the sand10 colour, and only the middle part is underlined.
    val privacyPolicyAnnotatedString = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = AppColor.sand10,
                textDecoration = TextDecoration.None,
            ),
        ) {
            // The appended space separates the first part from the underlined part. The third part
            // gets no added space, so any separator it needs must come from its resource.
            append(stringResource(id = R.string.select_market_privacy_message_1) + " ")
        }

        // The "policy" annotation covers exactly the underlined text, from here to pop(). The
        // click handler looks up this same tag, so renaming it in only one place would make the
        // link dead.
        pushStringAnnotation(tag = "policy", annotation = "policy")
        withStyle(
            style = SpanStyle(
                color = AppColor.sand10,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(id = R.string.select_market_privacy_message_2_underlined))
        }
        pop()

        withStyle(
            style = SpanStyle(
                color = AppColor.sand10,
                textDecoration = TextDecoration.None,
            ),
        ) {
            append(stringResource(id = R.string.select_market_privacy_message_3))
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColor.brown80),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Purely decorative: the null contentDescription keeps it out of accessibility output.
        Icon(
            painter = painterResource(id = R.drawable.home_lounge_inverted),
            contentDescription = null,
            modifier = Modifier
                .height(160.dp),
            tint = AppColor.sand10,
        )

        Spacer(modifier = Modifier.height(30.dp))

        Text(
            text = stringResource(id = R.string.select_market_headline).uppercase(),
            modifier = Modifier.padding(horizontal = 70.dp),
            color = MaterialTheme.colors.sand20,
            textAlign = TextAlign.Center,
            style = brandonTypography.h1,
        )

        Spacer(modifier = Modifier.height(64.dp))

        // The label joins both display names. For example, country "Norway" with language
        // "English" reads "Norway (English)". Tapping it opens the market list rather than an
        // inline menu.
        SGDropdownButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Pt24.value)
                .background(AppColor.sand10),
            text = "${state.selectedMarket.countryDisplayName} (${state.selectedMarket.languageDisplayName})",
            hasBorder = true,
            style = SGDropdownButtonStyle.Text,
            onClick = navigateToSelectMarketList,
        )

        Spacer(modifier = Modifier.height(Spacing.Pt12.value))

        OutlinedButton(
            isDark = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("continueWithLanguageButton"),
            title = R.string.select_market_continue_button,
            onClick = clickContinue,
        )

        // The privacy text fades in or out with hasAppContent, which defaults to false in the
        // state.
        AnimatedVisibility(visible = state.hasAppContent) {
            // onClick receives the character offset that was tapped. Looking up annotations with
            // start and end both at that offset returns the "policy" range only when the tap falls
            // inside the underlined words. Taps elsewhere give an empty list, so nothing happens.
            ClickableText(
                text = privacyPolicyAnnotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                style = TextStyle(
                    fontSize = petiteText.fontSize,
                    fontStyle = petiteText.fontStyle,
                    fontFamily = petiteText.fontFamily,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp,
                ),
                onClick = remember(privacyPolicyAnnotatedString, navigateToInfoSheet) {
                    { index ->
                        privacyPolicyAnnotatedString.getStringAnnotations(tag = "policy", start = index, end = index).firstOrNull()?.let {
                            // Any tap inside the underlined range opens the privacy policy sheet.
                            navigateToInfoSheet(InfoSheetType.PrivacyPolicy)
                        }
                    }
                },
            )
        }
    }
}
