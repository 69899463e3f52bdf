/*
 * Renders a small basket button for a product listing that either opens a variant picker or adds
 * the single variant straight to the basket and then plays a fade animation. Three Animatable
 * opacities drive stacked layers: the empty basket, the filled basket with its checkmark, and a
 * plus badge. The isAddingToBasket flag is set when an add starts and cleared when the animation
 * ends, which keeps the button visible and ignores taps meanwhile. Both visibility and taps depend
 * on stock exceeding the count of the variant's sku already in the basket.
 */
package com.calsanix.ui.views.reusable.variantPicker

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.domain.model.product.ListingProduct
import com.calsanix.domain.model.product.ListingVariant
import com.calsanix.extensions.vibrateDevice
import com.calsanix.ui.views.global.theme.AppColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Reads basketStateFlow.value directly instead of collecting the flow, so the stock checks see
 * whatever basket the flow holds at the moment this runs or the button is tapped.
 */
@Composable
fun ProductBasketButton(
    product: ListingProduct,
    variant: ListingVariant,
    basketStateFlow: StateFlow<Basket>,
    addToBasket: (variant: ListingVariant) -> Unit,
    navigateToVariantPicker: (ListingProduct, ListingVariant) -> Unit,
    foregroundAppearance: ContentTextContrast
) {
    val context = LocalContext.current
    // Remembered so the flag survives recomposition; it stays true from the tap until the plus
    // badge has faded back in.
    val isAddingToBasket = remember {
        mutableStateOf(false)
    }
    val source = MutableInteractionSource()
    val coroutineScope = rememberCoroutineScope()
    // Width first, height second.
    val size = 22.dp to 20.dp
    // Durations are in milliseconds. The 1200 ms delay counts from the start of the 500 ms
    // fade-in, so the filled basket and checkmark stay fully visible for about 700 ms before
    // fading back.
    val doneAddingToBasketAnimationDuration = 500
    val addingToBasketAnimationDuration = 500
    val plusIconAnimationDuration = 700
    val doneAddingToBasketAnimationDelay = 1200L
    // Start state: outline basket and plus visible, filled basket and checkmark hidden.
    val basketOpacity = remember { Animatable(1.0f) }
    val filledBasketOpacity = remember { Animatable(0.0f) }
    val plusOpacity = remember { Animatable(1.0f) }

    // While an add is running the button stays shown even if that add used up the stock, so the
    // animation can play out.
    if (isAddingToBasket.showAddToBasket(variant, basketStateFlow)) {

        Box(modifier = Modifier
            .size(size.first, size.second)
            .clickable(interactionSource = source,
                indication = null,
                onClick = {
                    if (isAddingToBasket.value) {
                    } else {
                        // Taps on a variant that cannot be added do nothing.
                        if (variant.canAddToBasket(basketStateFlow.value)) {
                            // With several variants the choice goes to the picker and no animation
                            // runs here.
                            if (product.variants.size > 1) {
                                navigateToVariantPicker(product, variant)
                            } else {
                                // Set before the add so that further taps during the animation
                                // fall into the empty branch above.
                                isAddingToBasket.value = true
                                context.vibrateDevice()
                                addToBasket(variant)

                                // This scope is tied to the composition, so leaving the screen
                                // cancels the animation.
                                coroutineScope.launch {
                                    // start parallel coroutines
                                    launch { basketOpacity.animateTo(0f, tween(addingToBasketAnimationDuration)) }
                                    launch { filledBasketOpacity.animateTo(1f, tween(addingToBasketAnimationDuration)) }
                                    // The plus fades out together with the basket because the
                                    // checkmark is drawn at the same spot.
                                    launch { plusOpacity.animateTo(0f, tween(addingToBasketAnimationDuration)) }

                                    // when showing the done-checkmark, wait a bit and show it for a while until hidden again
                                    delay(doneAddingToBasketAnimationDelay)
                                    // The basket layers fade back, while the plus is restored only
                                    // after this block.
                                    launch { basketOpacity.animateTo(1f, tween(doneAddingToBasketAnimationDuration)) }
                                    launch { filledBasketOpacity.animateTo(0f, tween(doneAddingToBasketAnimationDuration)) }

                                    // Checked after the delay so the basket reflects the add. With
                                    // stock 1 and now 1 in the basket, 1 > 1 is false, so the flag
                                    // clears early and the button can disappear instead of
                                    // offering the plus again.
                                    if (!variant.canAddToBasket(basketStateFlow.value)) {
                                        isAddingToBasket.value = false
                                    }

                                    // Suspends for the 700 ms fade, so the flag normally clears
                                    // about 1.9 s after the tap.
                                    plusOpacity.animateTo(1f, tween(plusIconAnimationDuration))
                                    isAddingToBasket.value = false
                                }
                            }
                        }
                    }
                }
            ), contentAlignment = Alignment.TopStart) {
            // Later children draw on top, so the checkmark covers the plus.
            BasketImage(basketOpacity, filledBasketOpacity, foregroundAppearance)
            PlusImageView(plusOpacity, foregroundAppearance)
            CheckmarkImageView(filledBasketOpacity, foregroundAppearance)
        }
    }
}

/**
 * Both outlines share one size and position, so their opposite fades swap them in place.
 */
@Composable
private fun BasketImage(
    basketOpacityAnimation: Animatable<Float, AnimationVector1D>,
    filledBasketOpacityAnimation: Animatable<Float, AnimationVector1D>,
    foregroundAppearance: ContentTextContrast
) {
    val painter = painterResource(R.drawable.basket)
    val modifier = Modifier
        .size(21.dp, 16.dp)
        .alpha(basketOpacityAnimation.value)
    Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        tint = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown80 else AppColor.sand40
    )
    Icon(
        painter = painterResource(R.drawable.basket_filled),
        contentDescription = null,
        modifier = Modifier
            .size(21.dp, 16.dp)
            .alpha(filledBasketOpacityAnimation.value),
        tint = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown80 else AppColor.sand40
    )
}

/**
 * Shares the filled basket's opacity, so it appears and fades with it.
 */
@Composable
private fun CheckmarkImageView(
    opacityAnimation: Animatable<Float, AnimationVector1D>,
    foregroundAppearance: ContentTextContrast
) {
    // Colour comes from picking a drawable here, not from a tint.
    val icon = if (foregroundAppearance == ContentTextContrast.Dark) R.drawable.checkmark_filled_brown80 else R.drawable.checkmark_filled_sand40
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(11.dp, 11.dp)
            .offset(x = 12.dp, y = 8.dp)
            .alpha(opacityAnimation.value)
    )
}

@Composable
private fun PlusImageView(
    opacityAnimation: Animatable<Float, AnimationVector1D>,
    foregroundAppearance: ContentTextContrast
) {
    val icon = if (foregroundAppearance == ContentTextContrast.Dark) R.drawable.plus_filled_brown80 else R.drawable.plus_filled_sand40

    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = Modifier
            .size(11.dp, 11.dp)
            .offset(x = 12.dp, y = 8.dp)
            .alpha(opacityAnimation.value)
    )
}

/**
 * Requires stock strictly above the units already in the basket, e.g. stock 3 with 3 in basket
 * gives false.
 */
private fun BaseVariant.canAddToBasket(basket: Basket): Boolean {
    return availability.isAvailable() && inventory.stock > basket.count(sku)
}

/**
 * Equivalent to value || canAddToBasket: true during an add regardless of stock, otherwise only
 * when another unit fits.
 */
private fun MutableState<Boolean>.showAddToBasket(
    variant: ListingVariant,
    basketStateFlow: StateFlow<Basket>
): Boolean {
    return value || !value && variant.canAddToBasket(basketStateFlow.value)
}
