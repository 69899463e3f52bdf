/*
 * Shows a date field that, when tapped, opens a dialog with the platform DatePicker and reports
 * the chosen date back to the caller. DateTextField only displays the caller's text and sets
 * openDialog. The dialog holds the label, the picker embedded through view binding, and cancel and
 * set buttons. Each spin of the picker is written into selectedValue, but onValueChanged fires
 * only when the dialog closes: with selectedValue on set, or with the untouched startValue on
 * cancel or dismiss.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.compose.ui.window.Dialog
import com.calsanix.R
import com.calsanix.databinding.DatepickerSpinnerBinding
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.navigationTitle
import com.calsanix.ui.views.reusable.buttons.FilledButton
import com.calsanix.ui.views.reusable.buttons.PlainButton
import com.calsanix.ui.views.reusable.input.DateTextField
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * The field shows text as given and never formats startValue, so the caller must update text from
 * onValueChanged for a new choice to appear. If startValue lies after maxValue, the picker opens
 * on maxValue instead.
 */
@Composable
fun SGDatePicker(
    @StringRes label: Int,
    modifier: Modifier = Modifier,
    text: String,
    startValue: LocalDate?,
    maxValue: LocalDate? = null,
    onValueChanged: (LocalDate?) -> Unit,
    onClick: (() -> Unit)? = null,
    color: Color = AppColor.sand20
) {

    // start from startValue, else maxValue, else today, but never after maxValue
    val safeStartValue =
        if (startValue == null) maxValue ?: LocalDate.now()
        else if (maxValue != null && maxValue.isBefore(startValue)) maxValue
        else startValue
    // The initializer runs only on first composition or state restore, so later changes to
    // startValue or maxValue do not reset it. It is also not reset when the dialog reopens, so it
    // keeps the last date the picker reported.
    var selectedValue: LocalDate by rememberSaveable {
        // set the state to the safe start value
        mutableStateOf(safeStartValue)
    }

    // Plain remember, not rememberSaveable, so an open dialog is not restored after the activity
    // is recreated.
    var openDialog by remember { mutableStateOf(false) }

    if (openDialog) {
        // A back press or outside tap reports startValue unchanged, which is null when the caller
        // had no date.
        Dialog(
            onDismissRequest = {
                onValueChanged(startValue)
                openDialog = false
            }
        ) {
            Card(
                modifier = Modifier.padding(16.dp),
                elevation = 8.dp,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColor.sand10),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = label).uppercase(),
                        modifier = Modifier.padding(8.dp),
                        color = AppColor.brown80,
                        textAlign = TextAlign.Center,
                        style = navigationTitle
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The picker always starts from safeStartValue, not from selectedValue,
                        // each time the dialog is shown.
                        AndroidViewDatePicker(
                            maxValue = maxValue,
                            safeStartValue = safeStartValue,
                            selectedValue = { selectedValue = it }
                        )
                    }
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel behaves exactly like dismissing the dialog.
                        PlainButton(
                            modifier = Modifier.weight(1f),
                            text = R.string.cancel_button_label,
                            enabled = true,
                            onClick = {
                                onValueChanged(startValue)
                                openDialog = false
                            }
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // Set always reports a non-null date, even if the picker was never moved.
                        FilledButton(
                            modifier = Modifier.weight(1f),
                            title = stringResource(id = R.string.set_date_button_label),
                            isDark = true,
                            isEnabled = true,
                            onClick = {
                                onValueChanged(selectedValue)
                                openDialog = false
                            }
                        )
                    }
                }
            }
        }
    }

    // Help clicks are forwarded to onClick untouched. When onClick is null, DateTextField decides
    // how the help action is shown.
    DateTextField(
        label = label,
        modifier = modifier,
        input = text,
        onFieldClick = { openDialog = true },
        onHelpClick = onClick,
        backgroundColor = color
    )
}

/**
 * Hosts the inflated spinner layout and converts between LocalDate and the picker's year,
 * zero-based month and day values, reporting each change through selectedValue.
 */
@Composable
private fun AndroidViewDatePicker(
    maxValue: LocalDate?,
    safeStartValue: LocalDate,
    selectedValue: (LocalDate) -> Unit
) {
    // The update block runs after inflation and may run again on recomposition, setting maxDate
    // and calling init again each time.
    AndroidViewBinding(DatepickerSpinnerBinding::inflate) {
        this.datePicker.apply {
            // maxDate takes epoch milliseconds, taken here at midnight in the device time zone, so
            // the max day itself stays selectable.
            if (maxValue != null) this.maxDate = maxValue
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // DatePicker months run from 0 to 11, so March, monthValue 3, is passed as 2 and the
            // listener's 2 becomes 3 again.
            init(safeStartValue.year, safeStartValue.monthValue - 1, safeStartValue.dayOfMonth) { _, year, month, day ->
                selectedValue(LocalDate.of(year, month + 1, day))
            }
        }
    }
}
