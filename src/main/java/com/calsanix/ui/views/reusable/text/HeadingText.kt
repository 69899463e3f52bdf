/*
 * Renders text in the app's h2 style and brown colour, and marks it as a heading in the semantics
 * tree.
 */
package com.calsanix.ui.views.reusable.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.brandonTypography

/**
 * A screen heading, announced as a heading by screen readers.
 */
@Composable
fun HeadingText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the heading semantics are added on top. Callers can
    // set size and padding, but colour and style stay fixed.
    Text(
        text = text,
        modifier = modifier.semantics { heading() },
        color = AppColor.brown80,
        style = brandonTypography.h2,
    )
}
