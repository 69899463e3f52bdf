/*
 * Small building blocks for the forgot-password screens: vertical spacers of fixed heights, the
 * app logo and a centred headline. The spacers take their heights from the Spacing scale, except
 * for the 32dp one.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.global.theme.brandonTypography

/**
 * A vertical gap of Spacing.Pt12.
 */
@Composable
internal fun Space12Vertical() {
    Spacer(modifier = Modifier.height(Spacing.Pt12.value))
}

@Composable
internal fun Space16Vertical() {
    Spacer(modifier = Modifier.height(Spacing.Pt16.value))
}

@Composable
internal fun Space24Vertical() {
    Spacer(modifier = Modifier.height(Spacing.Pt24.value))
}

/**
 * Uses a literal 32.dp instead of a Spacing value.
 */
@Composable
internal fun Space32Vertical() {
    Spacer(modifier = Modifier.height(32.dp))
}

/**
 * The app logo, decorative only, so it has no content description.
 */
@Composable
internal fun ContentLogo() {
    // The height is fixed at 80dp, and the function takes no modifier, so callers cannot change
    // it.
    Image(
        painter = painterResource(R.drawable.logo_vector),
        contentDescription = null,
        modifier = Modifier.height(80.dp)
    )
}

/**
 * A centred h3 headline, announced as a heading by screen readers.
 */
@Composable
internal fun Headline3HeadingText(text: String) {
    // The text fills the width, so the centring applies across the whole row inside the 24pt side
    // padding.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.Pt24.value)
            .semantics { heading() },
        color = AppColor.brown80,
        textAlign = TextAlign.Center,
        style = brandonTypography.h3
    )
}
