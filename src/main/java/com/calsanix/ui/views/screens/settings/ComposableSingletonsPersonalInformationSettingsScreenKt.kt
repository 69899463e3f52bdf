/*
 * Holds prebuilt composable lambdas for the personal information settings screen, so each one is
 * created once and reused rather than rebuilt on every recomposition.
 */
package com.calsanix.ui.views.screens.settings

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor

/**
 * Shared composable lambdas used by the personal information settings screen:
 * four list dividers and a small trailing icon.
 */
internal object ComposableSingletonsPersonalInformationSettingsScreenKt {
    /**
     * The four divider lambdas are identical and take LazyItemScope as their receiver, so they can
     * only be passed as item content of a lazy list.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = AppColor.sand40,
            thickness = 1.dp,
        )
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = AppColor.sand40,
            thickness = 1.dp,
        )
    }

    internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = AppColor.sand40,
            thickness = 1.dp,
        )
    }

    internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
        Divider(
            color = AppColor.sand40,
            thickness = 1.dp,
        )
    }

    /**
     * A null contentDescription keeps the 16 dp back arrow out of accessibility services and
     * treats it as decoration.
     */
    internal val lambda_5: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColor.brown80,
        )
    }
}
