/*
 * Switches a screen between a full-screen loading animation, a retry view and the real content,
 * fading between them. The StateFlow-driven LoadableContent collects LoadingState, uses isLoading
 * to pick which of two AnimatedVisibility blocks shows, then uses errorMessage to choose retry or
 * content. LoadingContent draws the backdrop with the Lottie animation and an optional caption.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.R
import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.extensions.gesturesDisabled
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader

import kotlinx.coroutines.flow.StateFlow

@Composable
fun LoadableContent(
    loadingState: StateFlow<LoadingState>,
    onRetry: () -> Unit,
    content: @Composable () -> Unit
) {
    val viewState = loadingState.collectAsState()
    val loading = viewState.value.isLoading

    // Both blocks read the same isLoading value, so one fades in as the other fades out.
    AnimatedVisibility(
        visible = loading,
        enter = fadeIn(),
        exit = fadeOut()
    ) { LoadingContent(viewState.value.loadingStringId) }

    AnimatedVisibility(
        visible = !viewState.value.isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // The error is checked only once loading ends, so a state with isLoading true and a
        // message still shows the loading view.
        if(viewState.value.errorMessage.isNotNullOrEmpty()) { RetryFailedLoadingView(viewState.value.errorMessage, onRetry) }
            else { content() }
    }
}

/**
 * Here visible means loading is in progress, so content appears when it is false. The retry view
 * needs both errorMessage and onRetry; if either is null, content is shown instead.
 */
@Deprecated("")
@Composable
fun LoadableContent(
    visible: Boolean,
    animated: Boolean = true,
    onRetry: (() -> Unit)? = null,
    errorMessage: String?= null,
    content: @Composable () -> Unit
) {
    if(animated) {
      AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
      ) { }

      AnimatedVisibility(
        visible = !visible,
        enter = fadeIn(),
        exit = fadeOut()
      ) {
          if(errorMessage != null && onRetry != null) {
              RetryFailedLoadingView(errorMessage, onRetry)
          } else {
              content()
          }
      }
    } else {
        // With animated false, visible is ignored and the error or content is drawn at once.
        if(errorMessage != null && onRetry != null) {
            RetryFailedLoadingView(errorMessage, onRetry)
        } else {
            content()
        }
    }
}

@Composable
fun LoadingContent(stringId: Int? = null, color: Color = AppColor.sand10) {
    // gesturesDisabled(true) is applied to the container that fills the available space behind the
    // animation.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .gesturesDisabled(true)
            .background(color),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CalsaNixLoadingAnimation()
        // LoadableContent always passes a value here, defaulting to R.string.retry_loading_prompt.
        if(stringId != null) {
            Text(
                text = stringResource(id = stringId),
              modifier = Modifier.padding(top = 16.dp),
              color = AppColor.brown80,
                style = detailHeader
            )
      }    }
}

@Composable
fun CalsaNixLoadingAnimation() {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.calsanix_loading))
    // Progress(0f, 1f) plays the whole clip, and Int.MAX_VALUE iterations keep it looping while
    // shown.
    LottieAnimation(composition, clipSpec = LottieClipSpec.Progress(0f, 1f), iterations = Int.MAX_VALUE)
}
