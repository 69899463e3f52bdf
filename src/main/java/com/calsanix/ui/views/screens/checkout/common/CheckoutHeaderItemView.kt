/*
 * Draws the title row at the top of one checkout box, wrapped in ItemHeaderMapped together with
 * the shared position flow and key. The state controls the look: Disabled dims the row to 60%
 * opacity and drops its bottom padding from 32dp to 0, and only Filled adds an edit icon button
 * that calls onEdit. When showIndicator is true, headerIndex is drawn inside a tinted stroked
 * circle to the left of the upper-cased title.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.subHeader4

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutHeaderItemView(
    state: CheckoutBoxState,
    @StringRes title: Int,
    headerIndex: Int,
    onEdit: () -> Unit,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
    showIndicator: Boolean,
) {
    ItemHeaderMapped(itemPositionMap, key) {
        // The title is resolved from its resource id here and upper-cased below with the current
        // locale.
        val titleText = stringResource(id = title)
        // The empty semantics block adds no properties of its own, but mergeDescendants folds the
        // children's semantics into the row's node.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = if (state == CheckoutBoxState.Disabled) 0.dp else 32.dp)
                .alpha(if (state == CheckoutBoxState.Disabled) 0.6f else 1f)
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // When showIndicator is false, both the numbered circle and its 8dp spacer are left
            // out, so the title starts at the row's left edge.
            if (showIndicator) {
                // The Box stacks the circle image and the number in the same centred 24dp square,
                // so the digits are drawn on top of the circle.
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The null contentDescription keeps the decorative circle silent, which leaves
                    // the index text as the only readable content in the square.
                    Image(
                        painter = painterResource(id = R.drawable.ic_circle_stroked),
                        modifier = Modifier.size(24.dp),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(AppColor.brown80)
                    )
                    // fontSize 14.sp overrides whatever size subHeader4 sets for the index digits.
                    Text(text = headerIndex.toString(), style = subHeader4, color = AppColor.sand10, fontSize = 14.sp)
                }
                Spacer(Modifier.width(8.dp))
            }

            Text(
                text = titleText.toUpperCase(Locale.current),
                style = subHeader4,
                color = AppColor.brown80,
            )
            // The weighted spacer takes up all leftover width, which pushes the edit button to the
            // row's right end.
            Spacer(Modifier.weight(1f))
            // Editable and Disabled rows end at the spacer with no button.
            if (state == CheckoutBoxState.Filled) {
                IconButton(
                    modifier = Modifier.size(24.dp),
                    onClick = onEdit,
                ) {
                    // The 20dp icon sits inside the 24dp button, and its contentDescription gives
                    // screen readers a label for a control that has no visible text.
                    Icon(
                        painter = painterResource(R.drawable.ic_signal),
                        contentDescription = stringResource(R.string.accessibility_order_summary),
                        modifier = Modifier.size(20.dp),
                        tint = AppColor.brown80
                    )
                }
            }
        }
    }
}
