/*
 * Three fixed, full-width spacer composables, two of them 48 dp tall and one 32 dp, shared as
 * stored values instead of being recreated.
 */
package com.calsanix.ui.views.screens.checkout.editDeliveryAddress

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$CheckoutEditDeliveryAddressScreenKt` {

    internal val lambda_1: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(48.dp))
    }

    internal val lambda_2: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(32.dp))
    }

    internal val lambda_3: @Composable () -> Unit = {
        Spacer(Modifier.fillMaxWidth().height(48.dp))
    }
}
