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

/**
 * Lazy-list item for the birthday date picker. The chosen date is kept in the caller's birthday
 * state and is null until one is picked.
 */
internal class BirthdayItem(
    private val state: State<CreateExternalUserState>,
    private val birthday: MutableState<LocalDate?>,
    private val focusManager: FocusManager,
    private val onShowInfoSheet: (InfoSheetType) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(p1: LazyItemScope) {
        SGDatePicker(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.Pt24.value, vertical = 0.dp)
                .padding(top = 20.dp)
                .background(color = AppColor.Sand10),
            labelResId = R.string.authentification_create_user_birthday_input_label,
            dateValue = birthday.value?.toFormat(
                FormatStyle.SHORT,
                state.value.selectedMarket.locale
            ).orEmpty(),
            selectedDate = birthday.value,
            maxDate = LocalDate.now().minusYears(16),
            writeValue = {
                birthday.value = it
                focusManager.clearFocus()
            },
            onShowInfoSheet = { onShowInfoSheet(InfoSheetType.Birthday) },
            backgroundColor = AppColor.Sand20,
        )
    }
}
