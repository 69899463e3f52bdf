/*
 * Shows a modal dialog built from a card with an uppercased title, a body text and a bottom row of
 * buttons. Whether the dialog stays on screen is up to the caller. Nothing here hides it, so every
 * path that should close it has to change the caller's own state. That means the window's dismiss
 * request as well as a button's onClick.
 */
package com.calsanix.ui.views.reusable.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

/**
 * A dialog with a title, a text, a confirm button and an optional dismiss button. Back press, and
 * a tap outside when dismissOnClickOutside is set, call onDismissRequest; the buttons only run
 * their own action.
 */
@Composable
fun TextDialog(
    title: String,
    description: String,
    confirmButtonData: SimpleButtonData,
    dismissButtonData: SimpleButtonData? = null,
    dismissOnClickOutside: Boolean = true,
    onDismissRequest: () -> Unit,
) {
    // Only dismissOnClickOutside is overridden, so the other DialogProperties keep their defaults.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)
    ) {
        // The 16dp padding sits outside the card and keeps a margin between the card and the
        // window edges. The 8dp elevation draws the card's shadow.
        Card(
            modifier = Modifier.padding(16.dp),
            elevation = 8.dp
        ) {
            // The background comes before the padding, so the sand colour fills the whole card
            // width and the 16dp inset lies inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColor.sand10)
                    .padding(16.dp),
            ) {
                // The title is always shown in upper case, whatever case the caller passes;
                // "Delete item" becomes "DELETE ITEM".
                Text(
                    text = title.uppercase(),
                    color = AppColor.brown80,
                    style = navigationTitle,
                )
                // The description keeps the caller's case and sits 16dp below the title.
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    color = AppColor.brown80,
                    style = bodyText,
                )
                // Both slots carry weight 1, so each one gets half of the width left after the 8dp
                // gap. On a 300dp row each slot is 146dp.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // PlainButton returns Unit, so the let block never yields null. The Spacer
                    // after ?: therefore runs only when dismissButtonData is null, and it keeps
                    // the confirm button in the right half instead of stretching it across the
                    // row.
                    dismissButtonData?.let {
                        PlainButton(
                            modifier = Modifier.weight(1f),
                            text = it.text.uppercase(),
                            enabled = true,
                            onClick = it.onClick,
                        )
                    } ?: Spacer(Modifier.weight(1f))
                    // A fixed 8dp gap between the two halves.
                    Spacer(modifier = Modifier.width(8.dp))
                    // The confirm button is always present in the right slot, with its label
                    // uppercased like the title.
                    FilledButton(
                        modifier = Modifier.weight(1f),
                        title = confirmButtonData.text.uppercase(),
                        isDark = true,
                        horizontalPadding = 0.dp,
                        onClick = confirmButtonData.onClick,
                    )
                }
            }
        }
    }
}
