/*
 * Adds a fixed 16 dp blank vertical gap.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Has the same 16 dp height as forgotPasswordItem5, but changing one does not change the other.
 */
val forgotPasswordItem3: @Composable LazyItemScope.() -> Unit = {
    val height = 16.dp
    Spacer(Modifier.height(height))
}
