/*
 * Shows one location as a detailed card inside a lazy list item, framed by 16dp spacers and 24dp
 * side padding. Every display field is read from the given Location and passed to
 * DetailedLocationView, and only a StoreLocation contributes opening-state data. Skeleton
 * placeholder colours are overridden for this subtree, so any loading placeholder drawn inside
 * uses the sand shades.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.checkout.Location
import com.calsanix.domain.model.store.StoreLocation
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.reusable.modifiers.LocalSkeletonColor
import com.calsanix.ui.views.reusable.modifiers.LocalSkeletonHighlightColor

@Composable
fun LazyItemScope.LocationSearchSelectedItem(
    isLoading: Boolean,
    selectedLocation: Location?,
    location: Location,
    market: Market,
    selectedText: String
) {
    // These sand tones apply only to the content inside this provider, while composables outside
    // it keep their own skeleton colours.
    CompositionLocalProvider(
        values = *arrayOf(
            LocalSkeletonColor provides AppColor.sand30,
            LocalSkeletonHighlightColor provides AppColor.sand20
        )
    ) {
        // Wrapper container
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            // openedState is null unless location is a StoreLocation, because the safe cast yields
            // null for other types. The card shows its loading state only when isLoading is true
            // and no selectedLocation is set yet. For example, isLoading=true with a selected
            // location still renders the real data.
            DetailedLocationView(
                name = location.name,
                distance = location.distance,
                distanceText = location.distanceFormatted,
                street = location.street,
                postalCodeAndCity = location.postalCodeAndCity,
                openingHours = location.openingHours,
                simpleOpeningHours = location.simpleOpeningHours,
                openedState = (location as? StoreLocation)?.storeOpeningHours,
                market = market,
                subHeader = selectedText,
                isLoading = isLoading && selectedLocation == null
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
