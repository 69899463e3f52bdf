package com.calsanix.ui.views.screens.developer.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calsanix.R
import com.calsanix.ui.views.reusable.input.LabelTextField

/**
 * The UI kit's base spacing unit; x3 is three of them.
 */
private val x1: Dp = 8.dp
/**
 * 24.dp.
 */
internal val x3: Dp = x1 * 3

/**
 * Vertical gap of the given height.
 */
@Composable
internal fun VSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/**
 * Full-width gap of one spacing unit that separates horizontal bands of the UI kit.
 */
@Composable
internal fun HSpacer() {
    // One spacing unit high, i.e. 8.dp.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(x1)
    )
}

/**
 * Input field showcase: a plain text field and a password field, each keeping its own typed text.
 */
@Composable
internal fun DevInputs() {
    // Plain remember, not rememberSaveable: the typed text is lost when the activity is recreated.
    val text = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = x3),
        verticalArrangement = Arrangement.spacedBy(x3)
    ) {
        // The IME action does nothing here; the field only shows input handling.
        LabelTextField(
            modifier = Modifier.fillMaxWidth(),
            label = R.string.create_user_screen_email_hint,
            input = text.value,
            onValueChange = { text.value = it },
            onImeKeyAction = {},
        )
        // Masked input; its text state is separate from the email field above.
        LabelTextField(
            modifier = Modifier.fillMaxWidth(),
            label = R.string.label_authentication_password,
            input = password.value,
            isPassword = true,
            onValueChange = { password.value = it },
            onImeKeyAction = {},
        )
    }
}
