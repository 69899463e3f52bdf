/*
 * Shows a full-screen sheet that slides up from the bottom so the user can pick a country from a
 * list, with countries that are also markets listed first. The overload that takes an initial
 * country owns its own selection state. It resets that state each time the sheet opens and reports
 * a new pick through a callback. The overload that takes the state draws the animated sheet with a
 * closing top bar above the list. Tapping a row writes the chosen code into the shared state and
 * sets isShowing to false, which closes the sheet.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.forceUnwrap
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.topbar.DismissibleTopBar
import com.calsanix.ui.views.screens.main.MainViewModel

@Composable
fun CountrySelectionSheetView(
    mainViewModel: MainViewModel,
    country: MutableState<CountryCode>,
    isShowing: MutableState<Boolean>,
) {
    // One 300 ms curve serves both directions, and the offset lambda { it } is the full height, so
    // the sheet enters from just below its bottom edge and leaves the same way.
    val anim = tween<IntOffset>(300, easing = FastOutSlowInEasing)
    AnimatedVisibility(
        visible = isShowing.value,
        enter = slideInVertically(anim, initialOffsetY = { it }),
        exit = slideOutVertically(anim, targetOffsetY = { it }),
    ) {
        ContentInset(
            modifier = Modifier.background(AppColor.sand10),
            mainViewModel = mainViewModel
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Closing here only hides the sheet; the selection is left as it was, so no
                // callback follows.
                DismissibleTopBar(
                    titleRes = R.string.select_location,
                    onCloseClick = {
                        isShowing.value = false
                    }
                )

                CountrySelectionSheetContent(
                    country = country,
                    isShowing = isShowing
                )
            }
        }
    }
}

@Composable
fun CountrySelectionSheetView(
    mainViewModel: MainViewModel,
    initialCountry: CountryCode,
    isShowing: MutableState<Boolean>,
    onCountrySelected: (CountryCode) -> Unit
) {
    // remember keeps this state across recompositions, so a later change of initialCountry reaches
    // it only through the effect below.
    val country = remember { mutableStateOf(initialCountry) }

    // Keyed on visibility, so this runs each time isShowing flips; on opening it discards any
    // earlier pick still held in the state.
    LaunchedEffect(isShowing.value) {
        if (isShowing.value) {
            country.value = initialCountry
        }
    }

    // The callback fires only when the value differs from initialCountry. For example, with
    // initial X, picking Y calls back with Y; reopening resets to X and fires nothing, and picking
    // X itself fires nothing either.
    LaunchedEffect(country.value) {
        if (country.value != initialCountry) {
            onCountrySelected(country.value)
        }
    }

    CountrySelectionSheetView(
        mainViewModel,
        country,
        isShowing,
    )
}

@Composable
private fun CountrySelectionSheetContent(
    country: MutableState<CountryCode>,
    isShowing: MutableState<Boolean>,
) {
    // Each entry pairs a code, read through first.rawValue, with the display name taken from
    // second.
    val countries = CountryCode.allCountries()
    val allCodes = countries.map { it.first.rawValue }.toMutableList()
    val countriesMap = countries.associate { it.first.rawValue to it.second }

    // Countries that are also markets are listed first
    val marketCodes = allCodes.filter { code ->
        Market.allCases.firstOrNull { it.countryCode.rawValue == code } != null
    }.toMutableList()
    // This takes the market codes out of the main list so no country is listed twice; the
    // remaining codes keep the order given by allCountries.
    allCodes.removeAll(marketCodes.toSet())
    if (marketCodes.size > 1) {
        // Market rows are ordered by display name; a code with no name compares as null and sorts
        // first.
        marketCodes.sortWith { code1, code2 ->
            compareValues(countriesMap[code1], countriesMap[code2])
        }
    }

    LazyColumn {
        marketCodes.forEachIndexed { index, code ->
            item {
                // The selected flag reads country.value, so a change of selection recomposes the
                // rows with the check mark moved.
                LineItem(
                    text = countriesMap[code] ?: code,
                    selected = code == country.value.rawValue,
                    isLast = index == marketCodes.lastIndex,
                    onClick = {
                        country.value = CountryCode(code).forceUnwrap()
                        isShowing.value = false
                    }
                )

                // A darker divider closes the market group; because isLast is true for this row,
                // LineItem skips its own lighter divider. When no market codes exist, no group and
                // no divider are drawn.
                if (index == marketCodes.lastIndex) Divider(color = AppColor.brown80, thickness = 1.dp)
            }
        }

        allCodes.forEachIndexed { index, code ->
            item {
                LineItem(
                    text = countriesMap[code] ?: code,
                    selected = code == country.value.rawValue,
                    isLast = index == allCodes.lastIndex,
                    onClick = {
                        country.value = CountryCode(code).forceUnwrap()
                        isShowing.value = false
                    }
                )
            }
        }
    }
}

/**
 * Draws one 50 dp row that is clickable across its full area; a selected row uses the header style
 * and shows a trailing check icon.
 */
@Composable
private fun LineItem(
    text: String,
    selected: Boolean,
    isLast: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .height(50.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                color = AppColor.brown80,
                style = if (selected) detailHeader else detailText
            )

            if (selected) {
                Icon(
                    painter = painterResource(R.drawable.check_24),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 16.dp),
                    tint = AppColor.brown80
                )
            }
        }

        // This row divider is drawn under every row except one that the caller marks as the last
        // in its group.
        if (!isLast) Divider(color = AppColor.sand40, thickness = 1.dp)
    }
}
