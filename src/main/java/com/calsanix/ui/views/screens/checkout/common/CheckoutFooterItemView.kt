/*
 * Renders the footer of one checkout box, choosing its content from the box's state and wrapping
 * it in ItemFooterMapped together with the shared position flow and key. An Editable box gets a
 * full-width dark button that runs onClick when tapped, while Filled and Disabled boxes get only
 * an empty 24dp gap.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.ui.views.reusable.buttons.FilledButton

import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun CheckoutFooterItemView(
    state: CheckoutBoxState,
    @StringRes title: Int,
    onClick: () -> Unit,
    itemPositionMap: MutableStateFlow<ItemPositionMap>,
    key: String,
) {
    // itemPositionMap and key pass through unchanged, and the lambda holds all of the layout that
    // depends on state.
    ItemFooterMapped(itemPositionMap, key) {
        when (state) {
            CheckoutBoxState.Editable -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // isEnabled is fixed to true, so the button stays tappable for as long as the
                    // box is Editable, and zero horizontal padding lets it span the full width.
                    FilledButton(
                        isDark = true,
                        modifier = Modifier.fillMaxWidth(),
                        titleRes = title,
                        isEnabled = true,
                        horizontalPadding = 0.dp,
                        onClick = onClick,
                    )
                }
            }
            CheckoutBoxState.Filled -> {
                // The 24dp height matches the Editable column's 24dp bottom padding.
                Spacer(Modifier.height(24.dp))
            }
            // This branch draws the same spacer as Filled, so the footer cannot tell the two
            // states apart.
            CheckoutBoxState.Disabled -> {
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}
