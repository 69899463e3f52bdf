/*
 * Shows a lock icon and an uppercased secure-payment header, followed by icons for the accepted
 * Adyen payment methods. The icons appear only when the provider is Adyen and a list is given.
 * PaymentMethodsView measures the header text with a Paint against the screen width to see how
 * many 44 dp icon slots fit beside it. It then picks a single-row layout or a wrapped layout whose
 * rows come from calcIconsRowsMultiline. Both layouts load each icon through AdyenPaymentMethod.
 */
package com.calsanix.ui.views.screens.basket

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.core.extensions.adyenPaymentTypeIconUrl
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.domain.model.user.PaymentSettings
import com.calsanix.extensions.dpToPx
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.petiteHeader
import com.calsanix.ui.views.reusable.AsyncImageView
import kotlinx.collections.immutable.ImmutableList

@Composable
fun PaymentMethodsView(
    paymentServiceProvider: PaymentSettings.PaymentServiceProvider?,
    paymentMethods: ImmutableList<String>?,
) {
    val currentContext = LocalContext.current
    // Only the icon count is used here, and the leftover width is ignored. The measurement reads
    // the screen width, not the constraints of this composable.
    val (freeSpacesInSingleLine, _) = calcPaymentMethodsLayout(currentContext)
    // Any other provider, or a null list, gives an empty list, so only the header is drawn.
    val adyenPaymentMethods =
        if (paymentServiceProvider != PaymentSettings.PaymentServiceProvider.Adyen || paymentMethods == null) {
            emptyImmutableList()
        } else {
            paymentMethods
        }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        Box(contentAlignment = Alignment.TopStart) {
            // The comparison is strict. With 6 free slots, 5 methods use one line but 6 methods
            // wrap.
            if (freeSpacesInSingleLine > adyenPaymentMethods.size) {
                PaymentMethodsSingleLine(adyenPaymentMethods)
            } else {
                PaymentMethodsMultiLine(adyenPaymentMethods)
            }
        }
    }
}

@Composable
private fun PaymentMethodsSingleLine(paymentMethods: ImmutableList<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The null description together with the merged row semantics lets accessibility
            // services read the header text as one node.
            Icon(
                painter = painterResource(R.drawable.lock_simple),
                contentDescription = null,
                modifier = Modifier.size(24.dp, 32.dp),
                tint = AppColor.brown80
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                stringResource(R.string.checkoutScreen_securePayment).uppercase(),
                color = AppColor.brown80,
                style = petiteHeader
            )
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each icon takes 16 dp of start padding plus 28 dp of size, which gives the 44 dp
            // slot assumed by calcPaymentMethodsLayout.
            paymentMethods.forEach {
                AdyenPaymentMethod(
                    paymentMethod = it,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(28.dp)
                )
            }
        }
    }
}

@Composable
private fun PaymentMethodsMultiLine(paymentMethods: ImmutableList<String>) {
    // The row counts add up to the list size, so the running index below stays within bounds.
    val rows = calcIconsRowsMultiline(paymentMethods.size)
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.semantics(mergeDescendants = true) {},
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.lock_simple),
                contentDescription = null,
                modifier = Modifier.size(24.dp, 32.dp),
                tint = AppColor.brown80
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                stringResource(R.string.checkoutScreen_securePayment).uppercase(),
                color = AppColor.brown80,
                style = petiteHeader
            )
        }
        // A plain local is enough because it is reset on every composition and only counts up
        // across rows while they are emitted in order.
        var paymentMethodIndex = 0
        rows.forEach { itemsCount ->
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                repeat(itemsCount) {
                    // Here the 8 dp padding on each side plus 28 dp of size also adds up to the 44
                    // dp slot used by calcIconsRowsMultiline.
                    AdyenPaymentMethod(
                        paymentMethod = paymentMethods[paymentMethodIndex],
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .size(28.dp)
                    )
                    paymentMethodIndex++
                }
            }
        }
    }
}

@Composable
private fun AdyenPaymentMethod(
    modifier: Modifier,
    paymentMethod: String,
) {
    // The raw method string serves both as the key for the icon URL and as the spoken description.
    AsyncImageView(
        url = paymentMethod.adyenPaymentTypeIconUrl(),
        modifier = modifier,
        contentScale = ContentScale.Fit,
        contentDescription = paymentMethod,
        backgroundColor = Color.White
    )
}

// Returns how many icons fit next to the header in one line, and the width left over.
private fun calcPaymentMethodsLayout(context: Context): Pair<Int, Int> {
    // This paint only predicts the drawn header width while its font and size agree with the
    // petiteHeader style used by the Text.
    val textPaint = Paint().apply {
        typeface =
            Typeface.createFromAsset(context.assets, "fonts/brandon_grotesque_regular.otf")
        textSize = 14.dpToPx().toFloat()
    }
    val headerText = context.getText(R.string.checkoutScreen_securePayment)
        .toString()
        .uppercase()
    // The header width is the 24 dp lock icon, the 8 dp spacer, the measured text and a 16 dp gap
    // before the icons.
    val headerLayout =
        24.dp.dpToPx() + 8.dp.dpToPx() + textPaint.measureText(headerText).toInt() + 16.dp.dpToPx()
    val iconWithPaddingWidth = 44.dp.dpToPx()
    val totalWidth = Resources.getSystem().displayMetrics.widthPixels
    // The 32 dp removed here is the 16 dp horizontal padding on both sides of the outer Column.
    // For example, a 1080 px screen with 80 px of padding, a 300 px header and 110 px slots leaves
    // 700 px, which gives 6 slots and 40 px left over.
    val iconsTotalWidth = totalWidth - 32.dp.dpToPx() - headerLayout
    return Pair(iconsTotalWidth / iconWithPaddingWidth, iconsTotalWidth % iconWithPaddingWidth)
}

/**
 * The name rows actually holds the icon capacity of a single row. The result lists how many icons
 * go in each row.
 */
private fun calcIconsRowsMultiline(totalNumberOfIcons: Int): List<Int> {
    val availableWidth = Resources.getSystem().displayMetrics.widthPixels -
            32.dp.dpToPx()
    val itemWidth = 44.dp.dpToPx()
    val rows = availableWidth / itemWidth
    val result = mutableListOf<Int>()
    // For example, with 9 icons per row, 20 icons become full rows of [9, 9] plus a last row of 2.
    // Zero icons give an empty list.
    repeat(totalNumberOfIcons / rows) {
        result.add(rows)
    }
    val itemsInLastRow = totalNumberOfIcons % rows
    // Only a non-zero remainder adds a partial row, so 18 icons give exactly [9, 9].
    if (itemsInLastRow > 0) {
        result.add(itemsInLastRow)
    }
    return result
}
