/*
 * Renders the store card on the settings screen: a heading, a static map image, the store's name
 * and address with today's open state, and a button to connect or manage the store. StoreInfo is
 * the entry point. It gets the map URL from GeocodeManager, formats the street with
 * AddressFormatter, and hands the open/closed badge to OpenStateInfo, which draws each status
 * through RowWithCircle. With a null store the map uses a fallback coordinate and a no-store flag,
 * the details row is skipped, and the button offers connecting instead. The opening state reads
 * the device clock during composition, so it changes only when this composable recomposes.
 */
package com.calsanix.ui.views.screens.settings.store

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.AddressFormatter
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.managers.geocode.GeocodeManager
import com.calsanix.domain.model.user.Coordinate
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.Store
import com.calsanix.domain.model.user.Visit
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.button
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.petiteText
import com.calsanix.ui.views.reusable.AsyncImageView
import com.calsanix.ui.views.reusable.buttons.OutlinedButton
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.FormatStyle

/**
 * Shows a colored status row and, where it applies, a line with the relevant time for today.
 * Nothing is drawn when the store has no opening-hours entry dated today.
 */
@Composable
private fun OpenStateInfo(
    market: Market,
    store: Store,
) {
    // Time and date are read once per composition from the system clock and default zone, so the
    // badge does not change as the clock passes opening or closing time.
    val time = LocalTime.now()
    val date = LocalDate.now()
    // find takes the first entry whose date equals today, so later duplicates for the same day are
    // ignored.
    val todaysOpeningHours = store.openingHours.find { it.date == date }
    if (todaysOpeningHours != null) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            when (val visit = todaysOpeningHours.visit) {
                is Visit.Closed -> {
                    RowWithCircle(
                        resId = R.string.app_settings_store_closed_today,
                        color = AppColor.alertRed,
                    )
                }
                is Visit.Open -> {
                    // Each branch draws its status row as a side effect and yields the secondary
                    // text, or null for no text. For example, with hours 09:00–20:00 and the time
                    // 08:30, the first branch shows a yellow row and a line built from visit.from
                    // in the market's short time format.
                    val openingHoursText = when {
                        time.isBefore(visit.from) -> {
                            RowWithCircle(
                                resId = R.string.app_settings_store_closed_yet,
                                color = AppColor.alertYellow,
                            )
                            stringResource(
                                R.string.app_settings_store_closing,
                                visit.from.toFormat(FormatStyle.SHORT, market.locale),
                            )
                        }
                        // After closing only the red row appears, with no time line.
                        time.isAfter(visit.to) -> {
                            RowWithCircle(
                                resId = R.string.app_settings_store_closed,
                                color = AppColor.alertRed,
                            )
                            null
                        }
                        // Both comparisons are strict, so this branch covers only times inside the
                        // window. At 12:00 with hours 09:00–20:00 it shows a green row plus a line
                        // built from visit.to.
                        time.isAfter(visit.from) && time.isBefore(visit.to) -> {
                            RowWithCircle(
                                resId = R.string.app_settings_store_open,
                                color = AppColor.successGreenLight,
                            )
                            stringResource(
                                R.string.app_settings_store_today,
                                visit.to.toFormat(FormatStyle.SHORT, market.locale),
                            )
                        }
                        // Exactly at the opening or closing time nothing is shown
                        else -> null
                    }
                    // The text line is composed only when a branch produced text.
                    openingHoursText?.let { openText ->
                        Text(
                            text = openText,
                            style = petiteText, color = AppColor.brown70,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a 12dp colored dot followed by the uppercased string resource.
 */
@Composable
private fun RowWithCircle(
    @StringRes resId: Int,
    color: Color,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The outer box clips to a circle, so the inner box's full-size background is painted as a
        // filled dot.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(12.dp),
        ) {
            Box(
                modifier = Modifier
                    .background(color = color)
                    .fillMaxSize(),
            )
        }
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(resId).uppercase(),
            style = buttonLink, color = AppColor.brown70,
        )
    }
}

/**
 * openGoogleMaps receives the store's Google Maps URL. onEditFavoriteStore is passed straight to
 * the bottom button.
 */
@Composable
fun StoreInfo(
    market: Market,
    store: Store?,
    openGoogleMaps: (String) -> Unit,
    onEditFavoriteStore: () -> Unit,
) {
    // Used as the map center only when there is no store.
    val defaultCoordinate = Coordinate(0.0, 0.0)
    val staticMapRatio = 1.2f
    val addressFormatter = AddressFormatter(market)
    // Falls back to an empty string for a null store. It is read only inside the branch that
    // requires a store.
    val formattedStreet = store?.let {
        addressFormatter.formatStreet(
            streetName = it.streetName,
            streetNumber = it.streetNumber,
        )
    } ?: ""
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.app_settings_store_heading).uppercase(),
            color = AppColor.brown70,
            style = button,
        )

        // Width and ratio go to the URL builder, and the same ratio sizes the image below, so the
        // fetched map and its on-screen slot have the same shape.
        val staticMapSize = 1000
        val staticMapUrl = GeocodeManager.buildStaticMapUrl(
            width = staticMapSize,
            aspectRatio = staticMapRatio,
            coordinate = store?.location ?: defaultCoordinate,
            noStoreSelected = store == null,
            market = market,
        )
        // The click does nothing unless both the store and its googleMapsUrl are present. Crop
        // fills the slot without letterboxing.
        AsyncImageView(
            modifier = Modifier
                .clickable { store?.googleMapsUrl?.let(openGoogleMaps) }
                .aspectRatio(staticMapRatio)
                .padding(top = 8.dp)
                .fillMaxWidth(),
            url = staticMapUrl,
            contentDescription = store?.name ?: "",
            contentScale = ContentScale.Crop,
        )

        if (store != null) {
            Row(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = store.name.uppercase(),
                        style = buttonLink, color = AppColor.brown70,
                    )
                    // A second address line is put before the street, e.g. "Unit 4" becomes "Unit
                    // 4, " followed by the formatted street.
                    Text(
                        text = store.addressLine2
                            ?.let { "$it, $formattedStreet" }
                            ?: formattedStreet,
                        style = petiteText, color = AppColor.brown70,
                    )
                    Text(
                        text = store.postalCodeAndCity,
                        style = petiteText, color = AppColor.brown70,
                    )
                }
                // The weighted column takes the remaining width, so the open-state column sits at
                // the row's end.
                OpenStateInfo(market, store)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The button label depends only on whether a store exists. The click handler is the
            // same in both cases.
            val resId = when (store) {
                null -> R.string.app_settings_store_button_connect
                else -> R.string.app_settings_store_button_manage
            }
            OutlinedButton(
                isDark = true,
                onClick = onEditFavoriteStore,
                title = resId,
            )
        }
    }
}
