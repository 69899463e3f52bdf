/*
 * Shows the forgot-password paragraph from string resources as centred, full-width text, using a
 * brown colour and the detailText style, as one lazy list item.
 */
package com.calsanix.ui.views.screens.authentication.forgotpassword

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.detailText

/**
 * fillMaxWidth comes before padding, so the 24 dp side insets fall inside the full width, and
 * TextAlign.Center centres each line in the width that remains. The vertical padding is zero, so
 * this item adds no space above or below the text.
 */
val forgotPasswordItem4: @Composable LazyItemScope.() -> Unit = {
    val paragraph = stringResource(R.string.forgot_password_paragraph)
    val horizontalPadding = 24.dp
    val verticalPadding = 0.dp
    val textColor = AppColor.brown70
    val textStyle = detailText
    Text(
        text = paragraph,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        color = textColor,
        textAlign = TextAlign.Center,
        style = textStyle
    )
}
