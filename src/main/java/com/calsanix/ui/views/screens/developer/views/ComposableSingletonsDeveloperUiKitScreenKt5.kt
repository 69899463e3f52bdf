/*
 * Draws a lazy-list item that stacks sixteen OutlinedButton samples in a centred column. The first
 * eight cover enabled and disabled, light and inverted, and with and without an icon, and they
 * take no state. The last eight repeat those cases, and all of them receive one remembered
 * MutableState<Boolean>, so the two halves can be compared side by side.
 */
package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.reusable.buttons.OutlinedButton

internal object `ComposableSingletons$DeveloperUiKitScreenKt$5` {
  @Composable
  public operator fun LazyItemScope.invoke() {
    // The padding puts 20 dp around the whole column, while spacedBy puts 20 dp only between
    // buttons.
    Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
      OutlinedButton(isEnabled = true, text = "Light active", inverted = false)
      OutlinedButton(isEnabled = false, text = "Light disabled", inverted = false)
      OutlinedButton(isEnabled = true, text = "Dark active", inverted = true)
      OutlinedButton(isEnabled = false, text = "Dark disabled", inverted = true)
      // The next four add an iconId to the same enabled and inverted cases.
      OutlinedButton(isEnabled = true, text = "Light active", iconId = R.drawable.fish,
          inverted = false)
      OutlinedButton(isEnabled = false, text = "Light disabled", iconId = R.drawable.fish,
          inverted = false)
      OutlinedButton(isEnabled = true, text = R.string.fish_text,
          iconId = R.drawable.plastic_bubble, inverted = true)
      OutlinedButton(isEnabled = false, text = "Dark disabled", iconId = R.drawable.fish,
          inverted = true)
      // Shared state handed to the second set of buttons
      val state = remember { mutableStateOf(true) }
      // remember keeps the same MutableState across recompositions, starting at true. All eight
      // calls get that one object rather than its value, so a write through it by any of them is
      // seen by every one.
      OutlinedButton(isEnabled = true, text = "Light active", inverted = false, state = state)
      OutlinedButton(isEnabled = false, text = "Light disabled", inverted = false, state = state)
      OutlinedButton(isEnabled = true, text = "Dark active", inverted = true, state = state)
      OutlinedButton(isEnabled = false, text = "Dark disabled", inverted = true, state = state)
      OutlinedButton(isEnabled = true, text = "Light active", iconId = R.drawable.fish,
          inverted = false, state = state)
      OutlinedButton(isEnabled = false, text = "Light disabled", iconId = R.drawable.fish,
          inverted = false, state = state)
      OutlinedButton(isEnabled = true, text = "Dark active", iconId = R.drawable.fish,
          inverted = true, state = state)
      OutlinedButton(isEnabled = false, text = "Dark disabled", iconId = R.drawable.fish,
          inverted = true, state = state)
    }
  }
}
