/*
 * Adds a spacer that fills the full height its item is given.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Unlike the other spacers, it sets no fixed height and takes whatever maximum height the item's
 * constraints allow.
 */
val forgotPasswordItem8: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.fillMaxHeight())
}
