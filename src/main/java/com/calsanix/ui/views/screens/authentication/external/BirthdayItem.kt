/*
 * Renders the birthday row of the external user-creation form as a date picker that reads and
 * writes a caller-owned MutableState, so the chosen date lives outside this class. The screen
 * state is only read, to get the selected market's locale for formatting.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

import com.calsanix.R
import com.calsanix.core.extensions.toFormat
import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.global.theme.Spacing
import com.calsanix.ui.views.reusable.SGDatePicker

import org.threeten.bp.LocalDate
import org.threeten.bp.format.FormatStyle

internal class BirthdayItem(
    private val state: State<CreateExternalUserState>,
    private val birthday: MutableState<LocalDate?>,
    private val focusManager: FocusManager,
    private val onShowInfoSheet: (InfoSheetType) -> Unit,
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // The shown text is the date in the short format style of the selected market's locale, or
        // an empty string while no birthday is set. The upper bound is recomputed from today's
        // date on each recomposition, so someone turning 16 today has the latest birthday allowed.
        // Picking a date also clears focus so no text field keeps the keyboard open.
        SGDatePicker(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Pt24.value, vertical = 0.dp)
                .padding(top = 20.dp)
                .background(color = AppColor.sand10),
            label = R.string.authentification_create_user_birthday_input_label,
            text = birthday.value?.toFormat(
                FormatStyle.SHORT,
                state.value.selectedMarket.locale
            ).orEmpty(),
            startValue = birthday.value,
            maxValue = LocalDate.now().minusYears(16),
            onValueChanged = {
                birthday.value = it
                focusManager.clearFocus()
            },
            onClick = { onShowInfoSheet(InfoSheetType.Birthday) },
            color = AppColor.sand20,
        )
    }
}
