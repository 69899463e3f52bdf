/*
 * Renders the add-to-basket control for one product variant: a filled add button, a greyed status
 * box, or a quantity stepper, with an optional note underneath. AddToBasketView first gets the
 * label, the note and a show-button flag from getAddToBasketStatusTexts, which derives them from
 * the variant's availability status, the size and the basket quantity. A quantity of zero chooses
 * between the button and the status box, and any other quantity shows a stepper bounded by stock.
 * Every callback hands the variant back to the caller, which updates the basket.
 */
package com.calsanix.ui.views.screens.productDetails.addToBasket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.detailedPoduct.AvailabilityStatus
import com.calsanix.domain.model.product.BaseVariant
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailTextSmall
import com.calsanix.ui.views.global.theme.listItemBook
import com.calsanix.ui.views.reusable.SGStepperView
import com.calsanix.ui.views.reusable.StepperStyle
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.modifiers.skeleton

/**
 * Quantity is the count already in the basket for this variant. isLoading only affects the filled
 * button, through the skeleton modifier.
 */
@Composable
fun <Variant : BaseVariant> AddToBasketView(
    modifier: Modifier,
    variant: Variant,
    quantity: Int,
    size: AddToBasketViewSize,
    isLoading: Boolean,
    onAddToBasket: (Variant) -> Unit,
    changeBasketQuantity: (Variant, Int) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Called inside the Column because getAddToBasketStatusTexts is itself composable and
        // reads string resources.
        val (statusText, detailText, showButton) = getAddToBasketStatusTexts(
            variant = variant,
            size = size,
            quantity = quantity
        )

        // Zero means nothing is in the basket yet, so an add action or status is shown; any other
        // value switches to the stepper.
        if (quantity == 0) {
            if (showButton) {
                // Normal size gives a 56dp button and Compact gives 40dp.
                FilledButton(
                    isDark = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            height = if (size == AddToBasketViewSize.Normal) 56.dp else 40.dp
                        )
                        .skeleton(isLoading),
                    title = statusText,
                    isEnabled = true
                ) {
                    onAddToBasket(variant)
                }
            } else {
                // Shown for statuses that cannot be added. It uses the same 56dp or 40dp heights
                // as the button, but it has no click handler.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(2.dp))
                        .height(
                            height = if (size == AddToBasketViewSize.Normal) 56.dp else 40.dp
                        )
                        .fillMaxWidth()
                        .background(AppColor.disabled20)
                        .padding(horizontal = 24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = statusText,
                        color = AppColor.brown80,
                        textAlign = TextAlign.Center,
                        style = when (variant.availability.status) {
                            // The later-date message uses listItemBook; every other non-addable
                            // status uses detailHeader.
                            AvailabilityStatus.AvailableAtLaterDate -> listItemBook
                            else -> detailHeader
                        }
                    )
                }
            }
        } else {
            // Normal maps to the large stepper and Compact to the small one.
            val style = when (size) {
                AddToBasketViewSize.Normal -> StepperStyle.Large
                AddToBasketViewSize.Compact -> StepperStyle.Small
            }
            // The range spans 0 up to the stock, so a stock of 3 gives 0..3. Both stepper
            // callbacks pass the new value straight to changeBasketQuantity.
            val range = IntRange(0, variant.inventory.stock)
            SGStepperView(
                value = quantity,
                style = style,
                range = range,
                decrement = { newValue ->
                    changeBasketQuantity(variant, newValue)
                },
                increment = { newValue ->
                    changeBasketQuantity(variant, newValue)
                }
            )
        }
        // Shown under whichever control was drawn, so the max-quantity note also appears beneath
        // the stepper.
        if (detailText != null) {
            Text(
                modifier = Modifier
                    .padding(
                        top = 8.dp
                    ),
                text = detailText,
                color = AppColor.brown60,
                style = detailTextSmall
            )
        }
    }
}

@Composable
private fun <Variant : BaseVariant> getAddToBasketStatusTexts(
    variant: Variant,
    size: AddToBasketViewSize,
    quantity: Int
): Triple<String, String?, Boolean> {
    var detailText: String? = null
    val statusText: String
    // The button is shown by default, and each status that cannot be added turns it off.
    var showButton = true

    // Each branch assigns statusText exactly once, which the val declaration requires.
    when (variant.availability.status) {
        AvailabilityStatus.Available -> {
            statusText = stringResource(R.string.addToBasketBook)
        }

        AvailabilityStatus.NotAvailableOnline -> {
            statusText = stringResource(R.string.notAvailableOnline)
            showButton = false
        }

        AvailabilityStatus.NeverAvailableOnline -> {
            statusText = stringResource(R.string.neverAvailableOnline)
            showButton = false
        }

        // Normal and Compact use different string resources but insert the same availableAt date,
        // formatted as "d. MMMM".
        AvailabilityStatus.AvailableAtLaterDate -> {
            statusText = if (size == AddToBasketViewSize.Normal) {
                val readableDate = variant.availability.availableAt?.toFormat("d. MMMM") ?: ""
                stringResource(R.string.notAvailableYetOnline, readableDate)
            } else {
                stringResource(R.string.notAvailableYetOnlineCompact, variant.availability.availableAt?.toFormat("d. MMMM") ?: "")
            }
            showButton = false
        }

        // This variant can still be added, so the button stays visible with an online-only note
        // beneath it.
        AvailabilityStatus.AvailableOnlySoldOnline -> {
            statusText = stringResource(R.string.addToBasketBook)
            detailText = if (size == AddToBasketViewSize.Normal) {
                stringResource(R.string.availableOnlyInOnlineStore)
            } else {
                stringResource(R.string.availableOnlyInOnlineStoreCompact)
            }
        }

        // The online-only note is shown here too, but the button is hidden.
        AvailabilityStatus.NotAvailableOnlySoldOnline -> {
            statusText = stringResource(R.string.notAvailableOnlyOnlineStore)
            detailText = if (size == AddToBasketViewSize.Normal) {
                stringResource(R.string.availableOnlyInOnlineStore)
            } else {
                stringResource(R.string.availableOnlyInOnlineStoreCompact)
            }
            showButton = false
        }
    }
    // This replaces any status note. For example, stock 2 with quantity 2 shows the max note,
    // while quantity 0 never triggers it, even when stock is 0.
    if (quantity > 0 && variant.inventory.stock == quantity) {
        detailText = stringResource(R.string.maxAvailableQuantity)
    }

    return Triple(statusText, detailText, showButton)
}
