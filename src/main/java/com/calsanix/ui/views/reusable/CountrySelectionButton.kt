/*
 * Renders a full-width, 56dp tappable row that shows a small label above the selected country's
 * name, with a caret at the far end. The caller owns both MutableState values. The row reads
 * country to build its text and writes true into isShowingCountrySelection when tapped. isActive
 * turns both text lines brown60 and makes a tap do nothing, so an active row only displays the
 * current choice.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calsanix.R
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.extensions.withAlpha
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.detailHeader
import com.calsanix.ui.views.global.theme.petiteHeadline

@Composable
fun CountrySelectionButton(
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    backgroundColor: Color = AppColor.sand20,
    country: MutableState<CountryCode>,
    isShowingCountrySelection: MutableState<Boolean>,
) {
    // Falls back to the raw country code when no display name is known
    val countries = CountryCode.allCountries().associate { it.first.rawValue to it.second }
    // The lookup table is rebuilt on every recomposition from allCountries, keyed by raw code, so
    // the current selection resolves to the value paired with its code.
    val countryName = countries[country.value.rawValue] ?: country.value.rawValue

    Row(
        modifier = modifier
            .clickable {
                // The row only ever sets the flag to true and never clears it.
                if (isActive.not()) {
                    isShowingCountrySelection.value = true
                }
            }
            .height(56.dp)
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = Spacing.Pt12.value),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // When inactive, the label uses brown80 at half alpha above the full brown80 country
            // name; when active, both lines use brown60, and the label shrinks petiteHeadline to
            // 10sp.
            Text(
                text = stringResource(id = R.string.your_country),
                color = if (isActive) AppColor.brown60 else AppColor.brown80.withAlpha(0.5f),
                style = petiteHeadline.copy(
                    fontSize = 10.sp
                )
            )

            Text(
                text = countryName,
                color = if (isActive) AppColor.brown60 else AppColor.brown80,
                style = detailHeader
            )
        }

        // The weighted spacer takes all leftover width, pushing the 12dp caret to the row's
        // trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        Icon(
            painter = painterResource(id = R.drawable.caret),
            contentDescription = "",
            modifier = Modifier
                .size(12.dp),
            tint = AppColor.brown80
        )
    }
}
