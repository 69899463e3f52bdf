/*
 * Renders one drop-point search result as a tappable block: a header row with the location name
 * and a market-formatted distance, then an address column beside a select button. The same
 * onSelectedLocation callback fires from a tap on the outer column and from the button, so both
 * paths select the location. While isLoading is true, every text is passed through the skeleton
 * modifier and the button and opening hours are left out.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.UnitFormatter
import com.calsanix.domain.model.checkout.OpeningHour
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteHeadline
import com.calsanix.ui.views.reusable.ExpandRowView
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.modifiers.skeleton

import kotlinx.collections.immutable.ImmutableList

/**
 * distance may be null; it goes unchanged to a UnitFormatter built from market, with no null check
 * here. openingHours defaults to null, which picks the spacer branch instead of the expandable
 * hours row.
 */
@Composable
fun LocationSearchResultItemView(
    isLoading: Boolean,
    name: String,
    distance: Double?,
    street: String,
    postalCodeAndCity: String,
    market: Market,
    openingHours: ImmutableList<OpeningHour>? = null,
    onSelectedLocation: () -> Unit,
) {
    // clickable comes after padding, so the tap area is the content inside the 16dp top padding;
    // the gap above each item does not trigger a selection.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .clickable(onClick = onSelectedLocation),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1f gives the name all the width the distance text leaves, so a long name
            // wraps instead of pushing the distance off the row.
            Text(
                text = name,
                color = AppColor.brown80,
                style = detailHeader,
                modifier = Modifier
                    .skeleton(isLoading = isLoading)
                    .weight(weight = 1f),
            )
            Text(
                text = UnitFormatter(market = market).distanceString(distance = distance),
                color = AppColor.brown80,
                style = detailHeader,
                modifier = Modifier.skeleton(isLoading = isLoading),
            )
        }
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted address column takes whatever width the 8dp spacer and the button
            // leave, so the button keeps its own size at the row's end.
            Column(
                modifier = Modifier.weight(weight = 1f)
            ) {
                Text(
                    text = street,
                    color = AppColor.brown80,
                    style = detailText,
                    modifier = Modifier.skeleton(isLoading = isLoading),
                )
                Text(
                    text = postalCodeAndCity,
                    color = AppColor.brown80,
                    style = detailText,
                    modifier = Modifier.skeleton(isLoading = isLoading),
                )

                // Opening hours show only when supplied and not loading; in every other case a
                // 16dp spacer keeps the text column's bottom gap. The hours sit in the row's
                // content, shown once the row is expanded; the row starts collapsed.
                if (openingHours != null && isLoading.not()) ExpandRowView(
                    title = stringResource(id = R.string.text_opening_hours),
                    textStyle = petiteHeadline,
                    useSpacerWeight = false,
                    arrowSize = 12.dp,
                    afterCollapseSpacerHeight = 8.dp,
                    content = {
                        LocationOpeningHoursView(
                            showIcon = false,
                            smallText = true,
                            openingHours = openingHours,
                        )
                    },
                    onClick = { },
                ) else Spacer(Modifier.height(16.dp))
            }
            // This spacer is composed even while loading, so the address column then stops 8dp
            // short of the row's end.
            Spacer(Modifier.width(8.dp))

            // When loading, the button is not composed at all, so the address column widens to
            // fill the row apart from the spacer; once shown, its click calls the same
            // onSelectedLocation as the outer column.
            if (isLoading.not()) FilledButton(
                isDark = true,
                title = stringResource(id = R.string.text_select),
                onClick = { onSelectedLocation() },
            )
        }
    }
}
