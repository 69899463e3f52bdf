/*
 * Adds a fixed 40 dp blank vertical gap.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Needs a LazyItemScope receiver, so it runs only inside a lazy list item block.
 */
val forgotPasswordItem6: @Composable LazyItemScope.() -> Unit = {
    val height = 40.dp
    Spacer(Modifier.height(height))
}
