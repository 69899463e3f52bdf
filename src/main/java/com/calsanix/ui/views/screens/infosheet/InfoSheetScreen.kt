/*
 * Shows an info sheet whose body comes from InfoSheetViewModel state and is drawn as HTML, as a
 * web page loaded from a URL, or as a birthday notice, depending on the sheet type.
 * InfoSheetScreen collects the state and picks one of two layouts: sized to its content, or full
 * size inside ContentInset. Both layouts give InfoSheetContent the same callbacks. Dismiss pops
 * the back stack, retry calls reload, and link navigation pushes a new InfoSheetScreenDestination.
 * InfoSheetContent draws the top bar, then either a retry view on error or the body for the sheet
 * type.
 */
package com.calsanix.ui.views.screens.infosheet

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.extensions.applyIf
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.HtmlView
import com.calsanix.ui.views.reusable.RetryFailedLoadingView
import com.calsanix.ui.views.screens.main.MainViewModel

@Destination
@Composable
fun InfoSheetScreen(
    mainViewModel: MainViewModel,
    viewModel: InfoSheetViewModel,
    navigator: DestinationsNavigator,
) {
    // collectAsState recomposes this screen on every new state emitted by the view model, so
    // reload results show without further wiring.
    val state by viewModel.state.collectAsState()

    // The two branches differ only in the wrapper and the height flag. Nested pages opened from a
    // link get the same flag and the same showWithBackButton value, with contentUrl and title left
    // null.
    if (viewModel.bottomSheetHeightByContent) {
        InfoSheetContent(
            state = state,
            showWithBackButton = viewModel.showWithBackButton,
            dismiss = { navigator.popBackStack() },
            clickRetry = { viewModel.reload() },
            navigateToInfoPage = {
                val destination = InfoSheetScreenDestination(
                    showWithBackButton = viewModel.showWithBackButton,
                    bottomSheetHeightByContent = true,
                    infoSheetType = it,
                    contentUrl = null,
                    title = null,
                )
                navigator.navigate(destination)
            },
            bottomSheetHeightByContent = true,
        )
    } else {
        // This is the full-size path: the content is wrapped by ContentInset with bottomBarInset
        // set to false and the same sand background as the sheet body.
        ContentInset(
            modifier = Modifier.background(AppColor.sand20),
            mainViewModel = mainViewModel,
            bottomBarInset = false,
        ) {
            // Passing false here keeps every page opened from this one full size too, so a chain
            // of linked sheets keeps one layout.
            InfoSheetContent(
                state = state,
                showWithBackButton = viewModel.showWithBackButton,
                dismiss = { navigator.popBackStack() },
                clickRetry = { viewModel.reload() },
                navigateToInfoPage = {
                    val destination = InfoSheetScreenDestination(
                        showWithBackButton = viewModel.showWithBackButton,
                        bottomSheetHeightByContent = false,
                        infoSheetType = it,
                        contentUrl = null,
                        title = null,
                    )
                    navigator.navigate(destination)
                },
                bottomSheetHeightByContent = false,
            )
        }
    }
}

@Composable
private fun InfoSheetContent(
    state: InfoSheetState,
    showWithBackButton: Boolean,
    dismiss: () -> Unit,
    clickRetry: () -> Unit,
    navigateToInfoPage: (infoSheetType: InfoSheetType) -> Unit,
    bottomSheetHeightByContent: Boolean,
) {
    // Insets and density are read on every composition but used only by bottomSheetHeightIn when
    // the sheet is sized by its content.
    val insets = WindowInsets.systemBars
    val density = LocalDensity.current

    // The two applyIf conditions are complementary, so exactly one sizing rule applies:
    // fillMaxSize for full screen, or bottomSheetHeightIn for content height.
    Column(
        modifier = Modifier
            .applyIf(bottomSheetHeightByContent.not()) {
                fillMaxSize()
            }
            .applyIf(bottomSheetHeightByContent) {
                bottomSheetHeightIn(insets, density)
            }
            .background(AppColor.sand20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back and close both dismiss, and their visibility flags are opposites, so exactly one
        // button shows. The divider needs both the close-button mode and state.showDivider; for
        // example, back mode with showDivider true still shows no divider.
        DismissibleTopBar(
            title = state.title.orEmpty(),
            onCloseClick = dismiss,
            onBackClick = dismiss,
            showBack = showWithBackButton,
            showClose = showWithBackButton.not(),
            showDivider = showWithBackButton.not() && state.showDivider,
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // An error message takes priority: while it is non-null, the retry view replaces the
            // body even if older content is still in state.
            state.errorMessage.let { errorMessage ->
                if (errorMessage != null) {
                    RetryFailedLoadingView(
                        message = errorMessage,
                        onRetry = { clickRetry() },
                    )
                } else {
                    // The body stays hidden until content is non-null. The orEmpty calls below
                    // only matter if content is null while the view is still composed, for example
                    // during the exit animation.
                    AnimatedVisibility(
                        visible = state.content != null,
                    ) {
                        // The meaning of content depends on the type. It is HTML markup for the
                        // six policy and HTML types, a URL for ProductData and WebUrl, and plain
                        // text for Birthday. Any other type draws an empty body under the top bar.
                        when (state.infoSheetType) {
                            InfoSheetType.Html, InfoSheetType.DeliveryPolicy, InfoSheetType.ReturnPolicy, InfoSheetType.PrivacyPolicy, InfoSheetType.SpecialDeliveryPolicy, InfoSheetType.TermOfTrade -> {
                                InfoSheetWebView(
                                    modifier = Modifier.padding(horizontal = 24.dp),
                                    title = state.title.orEmpty(),
                                    contentHtml = state.content.orEmpty(),
                                    navigateToInfoPage = navigateToInfoPage,
                                )
                            }
                            InfoSheetType.ProductData, InfoSheetType.WebUrl -> {
                                InfoSheetWebViewFromUrl(url = state.content.orEmpty())
                            }
                            InfoSheetType.Birthday -> {
                                InfoSheetBirthday(text = state.content.orEmpty(), navigateToInfoSheet = navigateToInfoPage)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The birthday body is the message text followed by an underlined link line that opens the privacy
 * policy sheet.
 */
@Composable
private fun InfoSheetBirthday(text: String, navigateToInfoSheet: (infoSheetType: InfoSheetType) -> Unit) {
    Column(
        modifier = Modifier.padding(32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .padding(top = 16.dp),
            text = text,
            color = AppColor.brown70,
            textAlign = TextAlign.Center,
            style = detailText,
        )

        // The padding before clickable adds 24 outside the tap target. The padding after it sits
        // inside the target, so the target reaches 12 above the text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Spacing.Pt24.value)
                .clickable {
                    // The tapped type is PrivacyPolicy; navigateToInfoPage as wired in
                    // InfoSheetScreen opens a sheet of that type.
                    navigateToInfoSheet(InfoSheetType.PrivacyPolicy)
                }
                .padding(top = Spacing.Pt12.value),
            text = stringResource(R.string.s1999),
            color = AppColor.brown70,
            textAlign = TextAlign.Center,
            style = petiteText.copy(textDecoration = TextDecoration.Underline),
        )
    }
}

/**
 * Renders HTML through HtmlView with a client that is given navigateToInfoPage, so the client can
 * open further sheets by type.
 */
@Composable
private fun InfoSheetWebView(
    modifier: Modifier = Modifier,
    title: String,
    contentHtml: String,
    scrollable: Boolean = true,
    cornerRadius: Int = 16,
    navigateToInfoPage: (infoSheetType: InfoSheetType) -> Unit,
) {
    val client = InfoSheetWebViewClient(navigateToInfoPage)

    // Arguments are passed by position, so their order must match HtmlView's parameters. With the
    // defaults used here, scrollable is true and cornerRadius is 16.
    HtmlView(modifier, title, contentHtml, client, scrollable, cornerRadius)
}

/**
 * The lint suppression covers turning on JavaScript in onCreated below, which URL-loaded pages get
 * and HTML-string pages here do not set.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun InfoSheetWebViewFromUrl(url: String) {
    // The remembered state holds the URL that the accompanist WebView loads. When content is null,
    // it is given an empty string.
    val state = rememberWebViewState(url = url)
    WebView(
        state = state,
        modifier = Modifier.fillMaxSize(),
        onCreated = {
            it.settings.javaScriptEnabled = true
        },
    )
}
