/*
 * Provides fixed item bodies for a lazy receipt list: vertical spacers of set heights, a looping
 * success animation, a centred status message, an order progression shown at its Received step,
 * and a hairline divider. Each value is a parameterless LazyItemScope lambda held in an object, so
 * the same instance is passed as item content on every composition. None of them reads or writes
 * shared state, so the list can place them in any order and each renders the same way wherever it
 * is put.
 */
package com.calsanix.ui.views.screens.checkout.receipt

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.calsanix.R
import com.calsanix.domain.model.user.HistoricOrder
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText
import com.calsanix.ui.views.reusable.SgDivider
import com.calsanix.ui.views.screens.orderhistory.OrderProgressionContent

// Shared item contents of the checkout receipt list
internal object `ComposableSingletons$CheckoutReceiptContentKt` {
    /**
     * Opening 40 dp gap above the receipt content; lambda_12 gives the same height.
     */
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(40.dp),
        )
    }
    /**
     * 16 dp gap, identical to lambda_4, so either can be swapped for the other without changing
     * layout.
     */
    val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(16.dp),
        )
    }
    /**
     * The delegated composition is null until the raw resource has loaded. Playback then runs the
     * whole clip, from progress 0 to 1, and repeats it up to Int.MAX_VALUE times, which in
     * practice loops it for as long as the item is shown.
     */
    val lambda_3: @Composable LazyItemScope.() -> Unit = {
        val composition: LottieComposition? by
            rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.successful_purchase),
            )
        LottieAnimation(
            composition = composition,
            modifier = Modifier.Companion.size(120.dp),
            clipSpec =
                LottieClipSpec.Progress(
                    0.0f,
                    1.0f,
                ),
            iterations = Int.MAX_VALUE,
        )
    }
    val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(16.dp),
        )
    }
    val lambda_5: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(20.dp),
        )
    }
    /**
     * The 50 dp side padding narrows the text box, so a long status message wraps into centred
     * lines narrower than the list.
     */
    val lambda_6: @Composable LazyItemScope.() -> Unit = {
        Text(
            text =
                stringResource(
                    id = R.string.receipt_status_text,
                    "",
                ),
            modifier = Modifier.Companion.padding(horizontal = 50.dp),
            color = AppColor.brown80,
            textAlign = TextAlign.Companion.Center,
            style = detailText,
        )
    }
    val lambda_7: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(56.dp),
        )
    }
    /**
     * The step is fixed at Received because the lambda receives no order data; the progression
     * never advances from this item.
     */
    val lambda_8: @Composable LazyItemScope.() -> Unit = {
        OrderProgressionContent(
            modifier =
                Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp),
            currentStep = HistoricOrder.Step.Received,
        )
    }
    val lambda_9: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(42.dp),
        )
    }
    /**
     * Dp.Hairline draws the thinnest line the display supports, inset 16 dp on each side.
     */
    val lambda_10: @Composable LazyItemScope.() -> Unit = {
        SgDivider(
            modifier = Modifier.Companion.padding(horizontal = 16.dp),
            color = AppColor.brown50,
            thickness = Dp.Hairline,
        )
    }
    val lambda_11: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(48.dp),
        )
    }
    val lambda_12: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier.Companion.height(40.dp),
        )
    }
}
