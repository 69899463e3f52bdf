/*
 * Maps each content-block Spacing size to a fixed dp value, from 0 to 96.
 */
package com.calsanix.extensions

import androidx.compose.ui.unit.dp
import com.calsanix.domain.model.contentBlocks.reusable.ContentSpacing.Spacing

fun Spacing.value() =
    when (this) {
        Spacing.None -> 0
        Spacing.XSmall -> 4
        Spacing.Small -> 24
        Spacing.Medium -> 48
        Spacing.Large -> 96
    }.dp
