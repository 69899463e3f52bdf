/*
 * Keeps four composable lambdas that take a lazy list item receiver: three fixed vertical gaps and
 * one centered caption from string resources. composableLambdaInstance builds each one once, when
 * the object loads, with an integer key and tracked set to false, and none of the gaps reads
 * state.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText

object ComposableSingletonsLoginEmailScreenKt {
  @JvmField
  internal var lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-32473442,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(56.dp))
  } as @Composable LazyItemScope.() -> Unit

  /**
   * Without fillMaxWidth the Text would only be as wide as its content, and TextAlign.Center would
   * have no visible effect. The explicit brown70 color overrides any color carried by detailText.
   */
  @JvmField
  internal var lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(920770055,
      false) @Composable { it: LazyItemScope ->
    Text(
        text = stringResource(id = R.string.email),
        modifier = Modifier.fillMaxWidth(),
        color = AppColor.brown70,
        textAlign = TextAlign.Center,
        style = detailText
    )
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(749930598,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(32.dp))
  } as @Composable LazyItemScope.() -> Unit

  /**
   * This is the largest of the three gaps, and 172.dp comes to 344 px at density 2.0.
   */
  @JvmField
  internal var lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(66572770,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(172.dp))
  } as @Composable LazyItemScope.() -> Unit
}
