/*
 * Holds three composable lambdas that each draw a full-width Spacer: 48 dp, 32 dp and 48 dp high.
 * Each lambda is created once and reused instead of being rebuilt on every recomposition.
 */
package com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The cast of each composableLambdaInstance result to Function2<Composer, Int, Unit> is unchecked,
 * so the warning is suppressed here.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$CheckoutEditBusinessDeliveryAddressScreenKt` {
    /**
     * With tracked set to false, this lambda is not tracked for changes, so its content stays
     * fixed after creation.
     */
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1176609316,
            tracked = false,
            block = @Composable {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Same pattern as lambda_1, but a shorter 32 dp gap.
     */
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 2057311963,
            tracked = false,
            block = @Composable {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(32.dp),
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Same 48 dp spacer as lambda_1, kept as a separate instance with its own key.
     */
    internal var lambda_3: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1145646813,
            tracked = false,
            block = @Composable {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                )
            },
        ) as Function2<Composer, Int, Unit>
}
