/*
 * Shows a wrapping grid of color swatches that the caller toggles by tapping. The caller owns all
 * selection state through the `selections` list, matched by id. ColorSelectorView passes its
 * arguments straight to ColorSelectorContent, which puts each variant in a fixed 24dp tap target.
 * Each target draws the variant through the private two-argument VariantView, which supplies fixed
 * sizes. VariantView grows a selected swatch from 18dp to 24dp and springs a filled dot into its
 * center.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.product.OldVariantColorAppearance
import com.calsanix.extensions.domain.isSingleWhite
import com.calsanix.extensions.domain.label
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.variantcolorview.AppearanceView
import kotlinx.collections.immutable.ImmutableList

@Composable
fun VariantView(
    modifier: Modifier,
    variant: OldVariantColorAppearance,
    selections: ImmutableList<OldVariantColorAppearance>,
    selectedSize: Float,
    unselectedSize: Float,
    selectedBorderSize: Float,
) {
    val context = LocalContext.current
    // Selection is matched by id, so a different instance with the same id still counts as
    // selected; an empty selections list leaves every swatch unselected.
    val isSelected = selections.any { it.id == variant.id }
    val boxSize: Float =
        if (isSelected) {
            selectedSize
        } else {
            unselectedSize
        }

    Box(
        modifier = modifier.size(boxSize.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        AppearanceView(variant)

        if (isSelected) {
            // The remember call sits inside the if, so the animatable is dropped when the swatch
            // is deselected; reselecting it starts again from 0 and replays the spring.
            val animatable = remember { Animatable(0f) }
            // Keyed on the remembered animatable, this effect runs once each time the swatch
            // enters the selected state, not on every recomposition.
            LaunchedEffect(animatable) {
                animatable.animateTo(
                    selectedBorderSize,
                    spring(Spring.DampingRatioLowBouncy, Spring.StiffnessLow),
                )
            }
            // The canvas size follows animatable.value; with the grid's 7.5 target it springs from
            // 0dp toward 7.5dp, and the low-bouncy damping can carry it briefly past that before
            // it settles.
            Canvas(
                modifier =
                    Modifier
                        .size(animatable.value.dp)
                        .align(Alignment.Center),
            ) {
                drawCircle(
                    color = AppColor.sand10,
                    style = Fill,
                )

                // A 2px brown60 ring is drawn over the sand fill only when isSingleWhite holds for
                // this variant.
                if (variant.isSingleWhite(context)) {
                    drawCircle(
                        color = AppColor.brown60,
                        style = Stroke(width = 2f),
                    )
                }
            }
        }
    }
}

// Variant swatch with the default sizes used in the color selector grid.
@Composable
private fun VariantView(
    appearance: OldVariantColorAppearance,
    selections: ImmutableList<OldVariantColorAppearance>,
) = VariantView(
    modifier = Modifier,
    variant = appearance,
    selections = selections,
    selectedSize = 24f,
    unselectedSize = 18f,
    selectedBorderSize = 7.5f,
)

@Composable
private fun ColorSelectorContent(
    variants: ImmutableList<OldVariantColorAppearance>,
    selections: ImmutableList<OldVariantColorAppearance>,
    modifier: Modifier = Modifier,
    toggle: (appearance: OldVariantColorAppearance) -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Every box is 24dp, the same as the grid's selectedSize, so a swatch switching
            // between 18dp and 24dp does not change the spacing of the FlowRow.
            for (appearance in variants) {
                Box(
                    modifier =
                        Modifier
                            .size(24.dp)
                            // Clickable without a ripple indication
                            .composed {
                                // composed gives each box its own remembered interaction source;
                                // with indication null a tap shows no visual feedback and only
                                // calls toggle, leaving the caller to update selections.
                                clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { toggle(appearance) },
                                )
                            }.semantics {
                                // Accessibility services read the variant's label from context as
                                // this box's state description.
                                stateDescription = appearance.label(context)
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    VariantView(appearance, selections)
                }
            }
        }
    }
}

@Composable
fun ColorSelectorView(
    variants: ImmutableList<OldVariantColorAppearance>,
    selections: ImmutableList<OldVariantColorAppearance>,
    modifier: Modifier = Modifier,
    toggle: (appearance: OldVariantColorAppearance) -> Unit,
) {
    // The public entry point adds nothing and passes every parameter through unchanged.
    ColorSelectorContent(
        variants = variants,
        selections = selections,
        modifier = modifier,
        toggle = toggle,
    )
}
