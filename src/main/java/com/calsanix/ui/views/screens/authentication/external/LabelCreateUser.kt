/*
 * Places the create-user form title as a full-width heading with fixed spacing around it.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.calsanix.R
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.text.HeadingText

/**
 * Heading above the create-user form fields, below the sticky top bar.
 */
@Composable
internal fun Label_CreateUser() {
    // Adds 24pt of padding on the left, the right and the top, and 12pt below. The two padding
    // calls add up because they cover different sides.
    HeadingText(
        text = stringResource(R.string.label_create_user_form_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.Pt24.value)
            .padding(top = Spacing.Pt24.value, bottom = Spacing.Pt12.value),
    )
}
