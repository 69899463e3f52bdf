/*
 * Holds composable lambdas that are each built once, when the object is first used, and then
 * reused, so every composition gets the same instance instead of a new one. Each is wrapped by
 * composableLambdaInstance with its own integer key and cast to Function3 of LazyItemScope,
 * Composer and Int, the shape Compose calls for a composable with a LazyItemScope receiver. The
 * seventh wraps the plain button showcase.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.reusable.buttons.PlainButton

/**
 * The casts to a generic Function3 can't be checked at runtime because of type erasure, so the
 * warning is silenced for the whole object.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DeveloperUiKitScreenKt` {

    // Plain button showcase: light/dark, active/disabled, without and with icon,
    // first plain and then bound to a remembered state flag.
    private val plainButtons: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Call order sets top-to-bottom order in the Column, which spaces them 20 dp apart and
            // centres them; each group of four covers every pairing of isDark and enabled once.
            PlainButton(text = "Light active", isDark = false, enabled = true)
            PlainButton(text = "Light disabled", isDark = false, enabled = false)
            PlainButton(text = "Dark active", isDark = true, enabled = true)
            PlainButton(text = "Dark disabled", isDark = true, enabled = false)
            // The same four pairings again, now with R.drawable.fish as the icon.
            PlainButton(text = "Light active", icon = R.drawable.fish, isDark = false, enabled = true)
            PlainButton(text = "Light disabled", icon = R.drawable.fish, isDark = false, enabled = false)
            PlainButton(text = "Dark active", icon = R.drawable.fish, isDark = true, enabled = true)
            PlainButton(text = "Dark disabled", icon = R.drawable.fish, isDark = true, enabled = false)
            // remember keeps the flag across recompositions of this item. It starts true and
            // nothing here changes it, so all eight buttons below get isLoading true.
            val state = remember { mutableStateOf(true) }
            PlainButton(text = "Light active", isDark = false, enabled = true, isLoading = state.value)
            PlainButton(text = "Light disabled", isDark = false, enabled = false, isLoading = state.value)
            PlainButton(text = "Dark active", isDark = true, enabled = true, isLoading = state.value)
            PlainButton(text = "Dark disabled", isDark = true, enabled = false, isLoading = state.value)
            PlainButton(text = "Light active", icon = R.drawable.fish, isDark = false, enabled = true, isLoading = state.value)
            PlainButton(text = "Light disabled", icon = R.drawable.fish, isDark = false, enabled = false, isLoading = state.value)
            PlainButton(text = "Dark active", icon = R.drawable.fish, isDark = true, enabled = true, isLoading = state.value)
            PlainButton(text = "Dark disabled", icon = R.drawable.fish, isDark = true, enabled = false, isLoading = state.value)
        }
    }

    /**
     * The false argument leaves the instance untracked, which fits a block that never changes for
     * the life of the object.
     */
    internal val lambda_1 = composableLambdaInstance(1948396115, false, `ComposableSingletons$DeveloperUiKitScreenKt$1`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_2 = composableLambdaInstance(1903884746, false, `ComposableSingletons$DeveloperUiKitScreenKt$2`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_3 = composableLambdaInstance(1495861131, false, `ComposableSingletons$DeveloperUiKitScreenKt$3`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_4 = composableLambdaInstance(1087837516, false, `ComposableSingletons$DeveloperUiKitScreenKt$4`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_5 = composableLambdaInstance(679813901, false, `ComposableSingletons$DeveloperUiKitScreenKt$5`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    internal val lambda_6 = composableLambdaInstance(271790286, false, `ComposableSingletons$DeveloperUiKitScreenKt$6`.INSTANCE) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Wraps plainButtons, so a lazy list item given lambda_7 draws the whole showcase as one item.
     */
    internal val lambda_7 = composableLambdaInstance(-136233329, false, plainButtons) as Function3<LazyItemScope, Composer, Int, Unit>
}
