/*
 * Holds two composable lambdas as object-level vals, so each lambda is created once and reused
 * instead of being rebuilt on every composition.
 */
package com.calsanix.ui.views.screens.checkout.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText

internal object ComposableSingletons {
    object CheckoutHeaderItemViewKt {
        /**
         * Draws the signal icon at 20 dp with the brown tint, using the order-summary string as
         * its accessibility description.
         */
        val lambda1: @Composable () -> Unit = {
            Icon(
                painter = painterResource(R.drawable.ic_signal),
                contentDescription = stringResource(R.string.accessibility_order_summary),
                modifier = Modifier.size(20.dp),
                tint = AppColor.brown80
            )
        }
    }

    object DeliveryReturnSafetyAccordionKt {
        /**
         * Stacks the delivery disclaimer text at the top-left of a column in detail style and
         * brown colour.
         */
        val lambda1: @Composable () -> Unit = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.checkout_delivery_disclaimer),
                    color = AppColor.brown80,
                    style = detailText
                )
            }
        }
    }
}
