/*
 * Shows a prompt inviting the user to log in before using favorites. Its wording and animation
 * depend on whether the view model's identified favorite is a product. FavoriteOnboardingScreen
 * collects the view model state and builds the dismiss and login callbacks. It hands them to
 * FavoriteOnboardingContent, which lays out the top bar, Animation, message and two buttons. The
 * login button opens the login options screen with a type matching the favorite, while close and
 * dismiss both pop the back stack.
 */
package com.calsanix.ui.views.screens.favoriteOnboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.calsanix.R
import com.calsanix.domain.managers.user.WelcomeLoginOptionsType
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.extensions.bottomSheetHeightIn
import com.calsanix.ui.views.destinations.WelcomeLoginOptionsScreenDestination
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

import java.util.Locale

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalLayoutApi
@Destination(
    navArgsDelegate = FavoriteOnboardingScreenNavArgs::class
)
@Composable
fun FavoriteOnboardingScreen(
    viewModel: FavoriteOnboardingViewModel,
    navigator: DestinationsNavigator
) {
    // Kept as a State holder rather than its value, so the callbacks and content read the latest
    // state when they run or recompose.
    val state = viewModel.state.collectAsState()

    // Remembered per navigator so the same lambda instance is reused across recompositions; both
    // the top bar close and the dismiss button use it.
    val dismiss: () -> Unit = remember(navigator) {{
        navigator.popBackStack()
    }}
    // Keyed on the State holder, not its value, so the lambda stays the same instance while still
    // reading state.value at click time.
    val clickLogin = remember(state, navigator) {{
        // A FavoriteProduct maps to FavoriteProductOnboarding; any other favorite, and a null
        // identifiedFavorite, fall back to FavoriteContentOnboarding.
        val type = state.value.identifiedFavorite?.let {
            if(it.favorite is Favorite.FavoriteProduct) WelcomeLoginOptionsType.FavoriteProductOnboarding else WelcomeLoginOptionsType.FavoriteContentOnboarding
        } ?: WelcomeLoginOptionsType.FavoriteContentOnboarding

        // Navigates to the login options screen without popping this prompt first.
        navigator.navigate(WelcomeLoginOptionsScreenDestination(
            type = type
        ))
    }}

    FavoriteOnboardingContent(
        state,
        dismiss,
        clickLogin
    )
}

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalLayoutApi
@Composable
private fun FavoriteOnboardingContent(
    state: State<FavoriteOnboardingState>,
    dismiss: () -> Unit,
    clickLogin: () -> Unit
){
    // False both for content favorites and when no favorite is identified, so those cases get the
    // content texts and animation.
    val isFavoriteProduct = state.value.identifiedFavorite?.favorite is Favorite.FavoriteProduct
    // The background is applied before the padding, so the sand color also fills the 151 dp bottom
    // padding.
    val modifier = Modifier
        .bottomSheetHeightIn(systemBars = WindowInsets.systemBars, localDensity = LocalDensity.current)
        .background(AppColor.sand10)
        .padding(
            bottom = 151.dp
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Uppercases with Locale.ROOT so the title does not change with device locale casing
        // rules.
        DismissibleTopBar(
            title = stringResource(
                if (isFavoriteProduct) R.string.login_teaser_to_use_favorite_product_topbar_title else R.string.login_teaser_to_use_favorite_topbar_title
            ).uppercase(Locale.ROOT),
            onBackClick = dismiss,
            showClose = true
        )

        Spacer(modifier = Modifier.height(24.dp))

        Animation(isFavoriteProduct)

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(
                if (isFavoriteProduct) R.string.login_teaser_to_use_favorite_product_topbar_message else R.string.login_teaser_to_use_favorite_topbar_message
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp),
            color = AppColor.brown70,
            textAlign = TextAlign.Center,
            style = detailText
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Always enabled; it runs the clickLogin callback built in FavoriteOnboardingScreen.
        FilledButton(
            isDark = true,
            modifier = Modifier.fillMaxWidth(),
            title = stringResource(R.string.login_teaser_presentation_to_use_favorite_button_title),
            isEnabled = true,
            onClick = clickLogin
        )

        Spacer(modifier = Modifier.height(24.dp))

        // An underlined text button that closes the prompt through the same dismiss callback as
        // the top bar.
        PlainButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.login_teaser_presentation_to_use_favorite_button_title_dismiss),
            enabled = true,
            underline = true,
            onClick = dismiss
        )

        Spacer(modifier = Modifier.height(90.dp))
    }
}

/**
 * Plays the shop animation for products and the favorite animation otherwise, looping forever over
 * the full 0 to 1 progress range.
 */
@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@Composable
private fun Animation(isFavoriteProduct: Boolean){
    // The composition loads asynchronously, so loader.value stays null until it is ready.
    val loader = rememberLottieComposition(
        LottieCompositionSpec.RawRes(
            if(isFavoriteProduct) R.raw.anim_shop else R.raw.anim_favorite
        )
    )
    LottieAnimation(
        loader.value,
        modifier = Modifier.height(if(isFavoriteProduct) 62.dp else 70.dp),
        clipSpec = LottieClipSpec.Progress(0f, 1f),
        iterations = LottieConstants.IterateForever
    )
}
