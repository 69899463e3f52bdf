/*
 * Draws a bar 40 dp high with two equal-width halves: an upper-cased product count on the left and
 * a filters button on the right. While isLoading is true, both halves get the skeleton modifier
 * and the button ignores taps, so navigateToFilters runs only after loading ends.
 */
package com.calsanix.ui.views.reusable.catalog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formattedNumber
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.buttonLink
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.modifiers.skeleton

@Composable
fun FilterBar(
    modifier: Modifier = Modifier,
    market: Market,
    count: Int,
    filters: Int,
    isLoading: Boolean,
    navigateToFilters: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp),
        horizontalArrangement = Arrangement.spacedBy(Spacing.Pt12.value),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Any count other than 1, including 0 or a negative number, uses the string that takes
            // an argument, with the number formatted for the market. For example, 0 and 1500 both
            // take that path, while exactly 1 uses the argument-free singular string.
            Text(
                text = (if (count != 1) stringResource(R.string.common_products_available, count.formattedNumber(market))
                else stringResource(R.string.common_product_available)).uppercase(),
                modifier = Modifier.skeleton(isLoading = isLoading),
                style = buttonLink,
                color = AppColor.brown80
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top, 
            horizontalAlignment = Alignment.Start
        ) {
            // A filters value of 3 picks the string that takes the count, while 0 or less shows
            // the plain filters name. That plain name is the content description in every case.
            PlainButton(
                modifier = Modifier.skeleton(isLoading = isLoading),
                text = if (filters > 0) stringResource(R.string.common_filters_active, filters)
                else stringResource(R.string.common_filters_name),
                icon = R.drawable.ic_filters,
                enabled = true,
                underline = false,
                contentDescription = R.string.common_filters_name,
                onClick = { if (!isLoading) navigateToFilters() }
            )
        }
    }
}
