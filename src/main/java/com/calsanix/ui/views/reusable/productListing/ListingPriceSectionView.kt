/*
 * Renders a product's price block inside a parent column: the unit price and comparison price,
 * then optional eco-charge, energy-class and shipping rows, each drawn only when its value is
 * non-null. While isLoading is true, texts are replaced or covered by the skeleton modifier so the
 * block keeps its shape before real data arrives. Tappable rows only forward their data to the
 * caller's callbacks. Most text colours switch between a darker and a lighter palette depending on
 * whether foregroundAppearance is Dark.
 */
package com.calsanix.ui.views.reusable.productListing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.string
import com.calsanix.domain.model.contentBlocks.reusable.ContentTextContrast
import com.calsanix.domain.model.detailedPoduct.Pricing
import com.calsanix.domain.model.detailedPoduct.ProductLabel
import com.calsanix.domain.model.detailedPoduct.ProductShippingInfo
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.global.theme.spotLink
import com.calsanix.ui.views.global.theme.spotPrice
import com.calsanix.ui.views.global.theme.unitPriceTiny
import com.calsanix.ui.views.reusable.modifiers.skeleton

import kotlin.random.Random

/**
 * The ColumnScope receiver means this can only be called inside a Column, and its children stack
 * vertically in it.
 */
@Composable
fun ColumnScope.ListingPriceSectionView(
    pricing: Pricing,
    isLoading: Boolean,
    info: ProductShippingInfo?,
    foregroundAppearance: ContentTextContrast,
    label: ProductLabel.EnergyClassProductLabel?,
    showShippingDetails: (String?, String?) -> Unit,
    showEnergyInfo: (String?) -> Unit,
    showEcoChargeDetails: () -> Unit,
) {
    // While loading, random placeholder text gives the skeleton a realistic width
    Text(
        text = if (isLoading) Random.string(5, 6) else pricing.unit.formatted,
        color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown70 else AppColor.sand40,
        style = spotPrice,
        modifier =
            Modifier
                .skeleton(isLoading, AppColor.sand20)
                .semantics(mergeDescendants = false) {
                    // The price is removed from the accessibility tree, so screen readers skip
                    // this text.
                    invisibleToUser()
                },
    )

    Spacer(modifier = Modifier.height(8.dp))

    // With no comparison price a single space is drawn, so the line keeps its height and later
    // rows sit at the same offset. This text has no random placeholder: while loading it shows the
    // real value, or the space, under the skeleton.
    Text(
        text = pricing.comparison?.formatted ?: " ",
        color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown60 else AppColor.sand40,
        style = unitPriceTiny,
        modifier =
            Modifier
                .skeleton(isLoading)
                .semantics(mergeDescendants = false) {
                    invisibleToUser()
                },
    )

    // Unlike the other rows, the eco charge keeps one fixed colour whatever the foreground
    // appearance, and it shows its real text under the skeleton while loading.
    pricing.ecoCharge?.let { charge ->
        Text(
            text = charge.formatted,
            modifier =
                Modifier
                    .clickable(
                        onClick = {
                            showEcoChargeDetails()
                        },
                    ).skeleton(isLoading),
            color = AppColor.brown65,
            style = petiteText.copy(textDecoration = TextDecoration.Underline),
        )
    }

    // The lambda parameter shadows the outer label. Tapping passes label.url, which may be null,
    // straight to showEnergyInfo.
    label?.let { label ->
        Spacer(modifier = Modifier.height(height = 3.dp))
        Text(
            text = if (isLoading) Random.string(10, 20) else stringResource(R.string.energy_class),
            color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown60 else AppColor.sand40,
            style = spotLink.copy(textDecoration = TextDecoration.Underline),
            textAlign = TextAlign.Start,
            modifier =
                Modifier
                    .clickable(
                        onClick = {
                            showEnergyInfo(label.url)
                        },
                    ).skeleton(isLoading),
        )
    }

    info?.let { info ->
        Spacer(modifier = Modifier.height(3.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The "+ " prefix is left out while loading, so the skeleton only covers the
            // placeholder text next to it.
            if (!isLoading) {
                Text(
                    text = "+ ",
                    color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown65 else AppColor.sand40,
                    style = petiteText,
                    modifier =
                        Modifier.semantics(mergeDescendants = false) {
                            invisibleToUser()
                        },
                )
            }
            // The tap passes info.text first and info.title second, so the caller's (String?,
            // String?) callback must expect that order. Although clickable, this text is also
            // hidden from accessibility services, like the prefix before it.
            Text(
                text = if (isLoading) Random.string(10, 20) else info.label,
                color = if (foregroundAppearance == ContentTextContrast.Dark) AppColor.brown65 else AppColor.sand40,
                style = petiteText.copy(textDecoration = TextDecoration.Underline),
                textAlign = TextAlign.Start,
                modifier =
                    Modifier
                        .clickable(
                            onClick = { showShippingDetails(info.text, info.title) },
                        ).skeleton(isLoading)
                        .semantics(mergeDescendants = false) {
                            invisibleToUser()
                        },
            )
        }
    }
}
