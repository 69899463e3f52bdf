/*
 * Keeps four fixed vertical gaps as composable lambdas that take a lazy list item receiver, and
 * builds each one once, when the object loads, so every read returns the same instance.
 * composableLambdaInstance wraps each block with an integer key and tracked set to false, and no
 * block reads state, so none has its own reason to recompose.
 */
package com.calsanix.ui.views.screens.authentication.email

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCreateUserEmailPasswordScreenKt {
  /**
   * A Spacer with only a height adds vertical space and no width, and its dp size scales with
   * density, so 32.dp becomes 64 px at density 2.0.
   */
  @JvmField
  internal var lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1275205225,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(32.dp))
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-66303793,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(16.dp))
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(1278042962,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(40.dp))
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-2120693164,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(70.dp))
  } as @Composable LazyItemScope.() -> Unit
}
