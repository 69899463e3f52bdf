/*
 * Shows the checkout receipt inside the main content inset and connects the receipt view model's
 * state and actions to the receipt content. Navigation callbacks from the content open the
 * forgot-password screen, the info sheet, or go back. When the state allows it, an in-app review
 * view is shown. A push-permission nudge is also checked and, after a short wait, opens the push
 * request sheet.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.core.log.Logger
import com.calsanix.domain.managers.push.EnablePushRequestType
import com.calsanix.domain.model.tracking.ScreenClass
import com.calsanix.ui.views.destinations.ForgotPasswordScreenDestination
import com.calsanix.ui.views.destinations.InfoSheetScreenDestination
import com.calsanix.ui.views.destinations.PushRequestScreenDestination
import com.calsanix.ui.views.reusable.ContentInset
import com.calsanix.ui.views.reusable.InAppReviewView
import com.calsanix.ui.views.screens.authentication.forgotpassword.ForgotPasswordType
import com.calsanix.ui.views.screens.main.MainViewModel
import kotlinx.coroutines.delay

@Composable
fun CheckoutReceiptScreen(
    viewModel: CheckoutReceiptViewModel,
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // Collecting the flow as state makes each new emission recompose the content and the review
    // check below.
    val state = viewModel.state.collectAsState()

    ContentInset(
        mainViewModel = mainViewModel
    ) {
        // The forgot-password callback passes on the email the content supplies. The info sheet
        // opens with no back button. Going to the front page simply pops the current screen.
        CheckoutReceiptContent(
            state = state.value,
            market = viewModel.market,
            convertToOrder = viewModel::convertToOrder,
            setProductsVisible = viewModel::setProductsVisible,
            addBasketToAccount = viewModel::addBasketToAccount,
            createUser = viewModel::createUser,
            navigateToFrontPage = navigator::popBackStack,
            clickForgotPassword = {
                navigator.navigate(
                    ForgotPasswordScreenDestination(
                        type = ForgotPasswordType.Receipt,
                        email = it
                    )
                )
            },
            showInfoSheet = {
                navigator.navigate(
                    InfoSheetScreenDestination(
                        showWithBackButton = false,
                        infoSheetType = it,
                    )
                )
            },
            validator = viewModel.validator
        )

        // The review view stays in composition only while this flag is true in the current state.
        if (state.value.enableGooglePlayReview) {
            InAppReviewView()
        }

        HandlePushNudge(
            mainViewModel = mainViewModel,
            navigator = navigator
        )
    }
}

@Composable
fun HandlePushNudge(
    mainViewModel: MainViewModel,
    navigator: DestinationsNavigator
) {
    // The constant key runs this block once per entry into composition. If the screen leaves
    // composition during the delay, the block is cancelled and no navigation happens.
    LaunchedEffect(true) {
        if (!mainViewModel.pushManager.shouldShowPushNudgeRequestForReceipt()) return@LaunchedEffect

        // Give the receipt a moment on screen before asking for push permission
        delay(1000)
        Logger.log("Showing push request screen for receipt", "Push")

        val request = EnablePushRequestType.Receipt
        val sourceScreen = ScreenClass.Receipt

        // The same track value of the receipt screen class serves as both the title and the screen
        // class, and navigation uses the destination's route string.
        navigator.navigate(
            PushRequestScreenDestination(
                sheetType = request,
                screenTitle = sourceScreen.trackValue,
                screenClass = sourceScreen.trackValue
            ).route
        )
    }
}
