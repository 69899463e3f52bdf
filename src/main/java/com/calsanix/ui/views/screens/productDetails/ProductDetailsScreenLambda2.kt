package com.calsanix.ui.views.screens.productDetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// List item that only adds a fixed vertical gap
internal val secondSpacerItemContent: @Composable LazyItemScope.(Int) -> Unit = {
	Spacer(Modifier.height(24.dp))
}
