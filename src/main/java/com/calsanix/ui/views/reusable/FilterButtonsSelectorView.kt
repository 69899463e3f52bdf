/*
 * Lays out filter options as a grid of equal-width toggle tiles by splitting the list into rows of
 * `columns` items, cross-fading whenever those rows change. The view keeps no selection state of
 * its own. A tap reports the option and its flipped selection to clickOption, and only a new
 * options list from the caller changes what is drawn.
 */
package com.calsanix.ui.views.reusable

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.global.theme.subHeader1

import kotlinx.collections.immutable.ImmutableList

@Composable
fun FilterButtonsSelectorView(
    modifier: Modifier,
    options: ImmutableList<FilterOption>,
    clickOption: (FilterOption, Boolean) -> Unit,
    columns: Int = 2
) {
    // chunked throws for a columns value of zero or less. Crossfade compares the list of rows by
    // equality, so a new options list with equal contents does not restart the fade.
    Crossfade(
        options.chunked(columns),
        label = "",
    ) { rowsToShow ->
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            rowsToShow.forEach { rowItems ->
                Row(
                    Modifier.Companion.padding(top = Spacing.Pt8.value),
                    horizontalArrangement = Arrangement.spacedBy(Spacing.Pt8.value,
                        alignment = Alignment.Companion.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                ) {

                    // Each tap sends the negation of the current isSelected, so tapping a selected
                    // tile asks the caller to deselect it.
                    rowItems.forEach { option ->

                        val clickSelectOption = {
                            clickOption(option, !option.isSelected)
                        }
                        // weight(1f) gives every tile in a row the same width, and the selected
                        // state picks the darker sand40 background over sand20.
                        Column(
                            modifier = Modifier.Companion
                                .weight(1f)
                                .height(36.dp)
                                .clickable(onClick = clickSelectOption)
                                .clip(RoundedCornerShape(2.dp))
                                .background(
                                    if (option.isSelected) AppColor.sand40 else AppColor.sand20
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.Companion.CenterHorizontally
                        ) {
                            Text(
                                option.label.uppercase(),
                                color = AppColor.brown80,
                                style = if (option.isSelected) buttonLink else subHeader1
                            )
                        }
                    }

                    // Fill remaining columns if needed
                    repeat(columns - rowItems.size) {
                        // With 5 options and columns 2, the last row holds one tile and gets one
                        // spacer, so that tile keeps the half width of the tiles above instead of
                        // stretching.
                        Spacer(modifier = Modifier.Companion.weight(1f))
                    }
                }
            }
        }
    }
}
