/*
 * Turns an order history step into its localized status label. Because it calls stringResource, it
 * must run inside composition.
 */
package com.calsanix.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calsanix.R
import com.calsanix.domain.model.user.HistoricOrder

@Composable
fun HistoricOrder.Step.localizedName(): String =
    when (this) {
        HistoricOrder.Step.Delivered -> stringResource(R.string.user_order_status_txt_delivered)
        HistoricOrder.Step.InProgress -> stringResource(R.string.user_order_status_txt_in_progress)
        HistoricOrder.Step.Completed -> stringResource(R.string.user_order_status_txt_completed)
        HistoricOrder.Step.Received -> stringResource(R.string.user_order_status_txt_received)
    }
