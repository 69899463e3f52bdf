/*
 * Holds three composable lambdas that each draw a full-width vertical spacer: lambda_1 and
 * lambda_3 are 48 dp tall and lambda_2 is 32 dp.
 */
package com.calsanix.ui.views.screens.checkout.editInformation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lambdas are internal vars, so code anywhere in the module can replace what each one renders.
 */
internal object ComposableSingletonsCheckoutEditInformationScreenKt {

internal var lambda_1: @Composable () -> Unit = {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
        )
    }

 internal var lambda_2: @Composable () -> Unit = {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
        )
    }

internal var lambda_3: @Composable () -> Unit = {
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
        )
    }

}
