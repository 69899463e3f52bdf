@file:JvmName("AppColorKt")

package com.calsanix.ui.views.global.theme

import androidx.compose.material.Colors
import androidx.compose.runtime.Composable

/**
 * These are exposed as extensions on Colors, but they return the fixed AppColor values rather than
 * reading the palette.
 */
val Colors.brown80 @Composable get() = AppColor.brown80
val Colors.sand20 @Composable get() = AppColor.sand20
val Colors.sand40 @Composable get() = AppColor.sand40

/**
 * The palette has no sand step beyond 40, so this gives its deepest sand tone.
 */
val Colors.sand500 @Composable get() = AppColor.sand40
