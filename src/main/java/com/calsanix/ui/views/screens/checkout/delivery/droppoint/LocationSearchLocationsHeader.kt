/*
 * Renders the section heading that sits above a list of locations as one lazy list item. The
 * headline is upper-cased, styled as a navigation title, and followed by a divider that separates
 * it from the entries below.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.SgDivider

@Composable
internal fun LazyItemScope.LocationSearchLocationsHeader(
    locationsHeadline: String
) {
    // Wrapper container
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 24dp top gap, together with the 24dp horizontal padding, sets the heading apart from
        // the item before it, since the column has no vertical padding of its own.
        Spacer(modifier = Modifier.height(24.dp))
        // uppercase() ignores the device locale, so callers may pass the headline in any case.
        Text(
            text = locationsHeadline.uppercase(),
            style = navigationTitle,
            color = AppColor.brown80
        )
        // A 12dp gap between the heading text and the divider that closes the header.
        Spacer(modifier = Modifier.height(12.dp))
        SgDivider(color = AppColor.brown50)
    }
}
