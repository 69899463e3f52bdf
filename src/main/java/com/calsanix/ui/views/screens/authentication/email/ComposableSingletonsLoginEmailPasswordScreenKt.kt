/*
 * Keeps six composable lambdas that take a lazy list item receiver: five fixed vertical gaps and
 * one centered caption read from string resources. composableLambdaInstance builds each one once,
 * when the object loads, with an integer key and tracked set to false. The vars are exposed as
 * plain JVM fields, so every reader gets the same instance unless something reassigns the field.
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

object ComposableSingletonsLoginEmailPasswordScreenKt {
  @JvmField
  internal var lambda_1: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1907459524,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(56.dp))
  } as @Composable LazyItemScope.() -> Unit

  /**
   * The text is looked up at composition time, so it follows the current locale. fillMaxWidth
   * makes the Text span the full width, which gives TextAlign.Center room to center it, and the
   * explicit color takes precedence over any color set in detailText.
   */
  @JvmField
  internal var lambda_2: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(2140765747,
      false) @Composable { it: LazyItemScope ->
    Text(
        text = stringResource(id = R.string.email_and_password),
        modifier = Modifier.fillMaxWidth(),
        color = AppColor.brown70,
        textAlign = TextAlign.Center,
        style = detailText
    )
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_3: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-2096219276,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(32.dp))
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_4: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1980254730,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(20.dp))
  } as @Composable LazyItemScope.() -> Unit

  @JvmField
  internal var lambda_5: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1864290184,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(24.dp))
  } as @Composable LazyItemScope.() -> Unit

  /**
   * At 131.dp this is the tallest gap in this object, which is 262 px at density 2.0.
   */
  @JvmField
  internal var lambda_6: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(-1748325638,
      false) @Composable { it: LazyItemScope ->
    Spacer(Modifier.height(131.dp))
  } as @Composable LazyItemScope.() -> Unit
}
