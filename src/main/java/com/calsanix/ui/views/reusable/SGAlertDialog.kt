/*
 * Shows a modal confirmation dialog whose visibility is a boolean state owned by the caller. While
 * that state is true the dialog is composed, and every way out of it sets the state back to false.
 * The caller passes string resource IDs for the title, body and buttons, and the title and button
 * labels are uppercased when drawn. The OK button runs the caller's callback and then hides the
 * dialog; cancel and outside dismissal only hide it.
 */
package com.calsanix.ui.views.reusable

import androidx.annotation.StringRes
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
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.bodyText
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton

/**
 * The dialog writes false into show on every close path, so the caller sees the change through the
 * same MutableState it passed in.
 */
@Composable
fun SGAlertDialog(
    @StringRes title: Int,
    @StringRes description: Int,
    @StringRes cancelTitle: Int? = null,
    @StringRes okTitle: Int,
    show: MutableState<Boolean>,
    onOk: () -> Unit,
) {
    // When show.value is false nothing is composed, so the dialog vanishes on the next
    // recomposition after any close path clears it.
    if (show.value) {
        // A back press or a tap outside the card only hides the dialog; onOk is not called.
        Dialog(onDismissRequest = {
            show.value = false
        }) {
            Card(
                modifier = Modifier.padding(16.dp),
                elevation = 8.dp
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColor.sand10)
                        .padding(16.dp),
                ) {
                    Text(
                        text = stringResource(id = title).uppercase(),
                        color = AppColor.brown80,
                        style = navigationTitle,
                    )

                    Text(
                        text = stringResource(id = description),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        color = AppColor.brown80,
                        style = bodyText,
                    )

                    // Both buttons take weight 1f around the fixed 8.dp gap, so they split the
                    // remaining row width evenly.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Without a cancel button, an empty weighted spacer keeps the OK button on the right half
                        cancelTitle?.let {
                            // Cancel only hides the dialog; no callback is offered for it.
                            PlainButton(
                                modifier = Modifier.weight(1f),
                                text = stringResource(id = it).uppercase(),
                                enabled = true,
                                onClick = {
                                    show.value = false
                                },
                            )
                        } ?: Spacer(Modifier.weight(1f))

                        Spacer(modifier = Modifier.width(8.dp))

                        // onOk runs before show is cleared, so the callback still observes
                        // show.value as true.
                        FilledButton(
                            modifier = Modifier.weight(1f),
                            isDark = true,
                            title = stringResource(id = okTitle).uppercase(),
                            isEnabled = true,
                            horizontalPadding = 0.dp,
                            onClick = {
                                onOk.invoke()
                                show.value = false
                            },
                        )
                    }
                }
            }
        }
    }
}
