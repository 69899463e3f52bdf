/*
 * Adds a fixed 24 dp blank vertical gap.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The height is a fixed dp value, so the gap scales with screen density but not with content.
 */
val forgotPasswordItem7: @Composable LazyItemScope.() -> Unit = {
    // Spacer
    val height = 24.dp
    Spacer(Modifier.height(height))
}
