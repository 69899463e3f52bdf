/*
 * Draws a square, outlined favorite toggle whose icon is a Lottie animation driven by isFavorite.
 * FavoriteSectionSize.Normal gives a 56dp box with a 24dp button, and any other size gives 40dp
 * and 18dp. Taps go straight to toggleFavorite, so the caller owns the favorite state and must
 * pass the new isFavorite back before the icon changes.
 */
package com.calsanix.ui.views.screens.productDetails

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.modifiers.skeleton
import com.calsanix.ui.views.screens.productDetails.addToBasket.FavoriteSectionSize

@Composable
fun FavoriteSection(
    isLoading: Boolean,
    isFavorite: Boolean,
    toggleFavorite: () -> Unit,
    size: FavoriteSectionSize
) {
    val boxSize =
        if (size == FavoriteSectionSize.Normal) 56.dp
        else 40.dp

    val iconSize =
        if (size == FavoriteSectionSize.Normal) 24.dp
        else 18.dp

    Box(
        modifier = Modifier
            .skeleton(isLoading)
            .size(boxSize)
            .border(
                BorderStroke(
                    width = 1.dp,
                    color = AppColor.brown50
                ),
                RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        IconButton(
            onClick = toggleFavorite,
            modifier = Modifier.size(iconSize),
        ) {
            // While loading, only the skeleton box shows. The animation state is created when
            // loading ends, and animateFloatAsState starts at its target then, so a product
            // already marked favorite appears at full progress without playing.
            if (!isLoading) {
                // Marking animates progress from 0 to 1 linearly over 1000 ms, so the animation
                // plays through once. Unmarking takes 1 ms, so the icon snaps back to its first
                // frame almost at once.
                val progress by animateFloatAsState(
                    // pass the target value based on the button state
                    targetValue = if (isFavorite) 1f else 0f,
                    // define animationSpec to configure how the animation runs
                    animationSpec = tween(
                        durationMillis = if (isFavorite) 1000 else 1,
                        easing = LinearEasing,
                        delayMillis = 0
                    ), label = "isFavoriteAnimation"
                )

                // The composition is null until the raw resource is parsed, so nothing is drawn in
                // that first moment.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.favorite_icon))

                // Both strings are resolved here because stringResource is composable and cannot
                // be called inside the semantics lambda.
                val removeAsFavoriteDescription = stringResource(R.string.product_details__remove_as_favorite, "")
                val addAsFavoriteDescription = stringResource(R.string.product_details__mark_as_favorite, "")
                LottieAnimation(
                    modifier = Modifier.semantics {
                        // The description names the action a tap would take, not the current
                        // state.
                        contentDescription = if (!isFavorite) {
                            addAsFavoriteDescription
                        } else {
                            removeAsFavoriteDescription
                        }
                    },
                    composition = composition,
                    progress = { progress }
                )
            }
        }
    }


}
