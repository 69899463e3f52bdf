/*
 * Draws a lazy-list item that stacks sixteen FilledButton samples in a centred column, with 20 dp
 * of padding around it and 20 dp gaps between buttons. The first eight cover enabled and disabled,
 * light and inverted, and with and without the fish icon. The last eight repeat them and also pass
 * state. Unlike the outlined sample, state here is a delegated Boolean, so the buttons get a plain
 * value rather than a shared holder.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.reusable.buttons.FilledButton

internal object `ComposableSingletons$DeveloperUiKitScreenKt$6` {
  @Composable
  public operator fun LazyItemScope.invoke() {
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
      FilledButton(isEnabled = true, text = "Light active", inverted = false)
      FilledButton(isEnabled = false, text = "Light disabled", inverted = false)
      FilledButton(isEnabled = true, text = "Dark active", inverted = true)
      FilledButton(isEnabled = false, text = "Dark disabled", inverted = true)
      // These four add R.drawable.fish as iconId to the same enabled and inverted cases.
      FilledButton(isEnabled = true, text = "Light active", iconId = R.drawable.fish,
          inverted = false)
      FilledButton(isEnabled = false, text = "Light disabled", iconId = R.drawable.fish,
          inverted = false)
      FilledButton(isEnabled = true, text = "Dark active", iconId = R.drawable.fish,
          inverted = true)
      FilledButton(isEnabled = false, text = "Dark disabled", iconId = R.drawable.fish,
          inverted = true)
      // Shared flag handed to the second set of buttons
      val state by remember { mutableStateOf(true) }
      // Reading state through the by delegate hands each button the current Boolean, not the
      // MutableState. The holder is not kept in any variable and nothing here assigns to the val,
      // so every button in this half receives true.
      FilledButton(isEnabled = true, text = "Light active", inverted = false, state = state)
      FilledButton(isEnabled = false, text = "Light disabled", inverted = false, state = state)
      FilledButton(isEnabled = true, text = "Dark active", inverted = true, state = state)
      FilledButton(isEnabled = false, text = "Dark disabled", inverted = true, state = state)
      FilledButton(isEnabled = true, text = "Light active", iconId = R.drawable.fish,
          inverted = false, state = state)
      FilledButton(isEnabled = false, text = "Light disabled", iconId = R.drawable.fish,
          inverted = false, state = state)
      FilledButton(isEnabled = true, text = "Dark active", iconId = R.drawable.fish,
          inverted = true, state = state)
      FilledButton(isEnabled = false, text = "Dark disabled", iconId = R.drawable.fish,
          inverted = true, state = state)
    }
  }
}
