/*
 * Shows a list of opening hours as a two-column table of day labels and hours, with an optional
 * tinted clock icon in front. One composable takes OpeningHour items and reads them through their
 * formatted label and hours. The other takes SimpleOpeningHour items and reads them directly. Both
 * draw nothing for a null or empty list. Before layout, each passes every label to widestText, so
 * all label cells get one fixed width and the hours line up in a single column.
 */
package com.calsanix.ui.views.screens.checkout.delivery.droppoint

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.domain.model.checkout.OpeningHour
import com.calsanix.domain.model.checkout.SimpleOpeningHour
import com.calsanix.extensions.accessibility
import com.calsanix.extensions.dpToPx
import com.calsanix.extensions.pxToDp
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.global.theme.petiteText
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.max

@Composable
fun LocationOpeningHoursView(
    showIcon: Boolean,
    smallText: Boolean,
    openingHours: ImmutableList<OpeningHour>?,
) {
    // A null list and an empty list both return before any measuring, so the composable takes no
    // space.
    if (openingHours.isNullOrEmpty()) {
        return
    }
    // 12 dp for small text, otherwise 14 dp. This size is used only for measuring in widestText;
    // the drawn text gets its size from petiteText or detailText.
    val textSize = if (smallText) 12.dp else 14.dp
    val context = LocalContext.current
    // One width is measured across all labels, not per row. For example, labels "Mon" and
    // "Saturday" give every label cell the width of " Saturday ", so each hours text starts at the
    // same x.
    val widestDayText = widestText(context, textSize, openingHours.map { it.formatted.label })
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // When shown, the 24 dp icon plus the 16 dp spacer push the column 40 dp to the right,
        // aligned with the top of the first row.
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.outline_watch),
                contentDescription = stringResource(id = R.string.openingHours),
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppColor.brown80),
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each entry becomes one row, in list order.
            for (openingHour in openingHours) {
                // The 24 dp gap separates label and hours. If both do not fit side by side,
                // FlowRow moves the hours onto a new line under the label.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier.wrapContentHeight(align = Alignment.Top),
                ) {
                    // The shared fixed width keeps the label column the same size in every row.
                    Text(
                        text = openingHour.formatted.label,
                        style = if (smallText) petiteText else detailText,
                        color = AppColor.brown80,
                        modifier = Modifier.width(widestDayText),
                    )
                    Text(
                        text = openingHour.formatted.hours,
                        style = if (smallText) petiteText else detailText,
                        color = AppColor.brown80,
                    )
                }
            }
        }
    }
}

/**
 * Same layout and sizing as LocationOpeningHoursView, but label and hours are read straight from
 * each SimpleOpeningHour.
 */
@Composable
fun LocationSimpleOpeningHours(
    showIcon: Boolean,
    smallText: Boolean,
    openingHours: ImmutableList<SimpleOpeningHour>?,
) {
    // As above, null or empty means nothing is drawn.
    if (openingHours.isNullOrEmpty()) {
        return
    }
    val textSize = if (smallText) 12.dp else 14.dp
    val context = LocalContext.current
    // Only the labels are measured; hours texts keep their natural width.
    val widestDayText = widestText(context, textSize, openingHours.map { it.label })
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        if (showIcon) {
            Image(
                painter = painterResource(id = R.drawable.outline_watch),
                contentDescription = stringResource(id = R.string.openingHours),
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(AppColor.brown80),
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            for (openingHour in openingHours) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    modifier = Modifier.wrapContentHeight(align = Alignment.Top),
                ) {
                    Text(
                        text = openingHour.label,
                        style = if (smallText) petiteText else detailText,
                        color = AppColor.brown80,
                        modifier = Modifier.width(widestDayText),
                    )
                    Text(
                        text = openingHour.hours,
                        style = if (smallText) petiteText else detailText,
                        color = AppColor.brown80,
                    )
                }
            }
        }
    }
}

// Width of the widest text (padded by a space on each side) in the app font at the given size
private fun widestText(context: Context, textSize: Dp, texts: List<String>): Dp {
    // A new Paint is built on each call, using the font asset and the size converted to pixels, so
    // measureText returns pixel widths.
    val paint = Paint().also {
        it.typeface = Typeface.createFromAsset(context.assets, "fonts/gibson_book.otf")
        it.textSize = textSize.dpToPx().toFloat()
    }
    // The fold starts at 0 and keeps the largest width, so an empty list would give 0. The float
    // result is truncated to whole pixels, converted back to dp and then passed through
    // accessibility().
    return texts.fold(initial = 0f) { max, text: String ->
        max(max, paint.measureText(" $text "))
    }.toInt().pxToDp().accessibility()
}
