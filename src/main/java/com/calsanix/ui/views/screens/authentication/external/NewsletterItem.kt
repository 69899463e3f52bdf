/*
 * Renders the newsletter opt-in checkbox of the external user-creation form, bound to a
 * caller-owned Boolean MutableState.
 */
package com.calsanix.ui.views.screens.authentication.external

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.calsanix.domain.model.disclaimer.InfoSheetType
import com.calsanix.ui.views.screens.authentication.reusable.NewsletterSignupCheckbox

internal class NewsletterItem(
    private val newsletter: MutableState<Boolean>,
    private val onShowInfoSheet: (InfoSheetType) -> Unit,
) {

    @Composable
    operator fun invoke(p1: LazyItemScope) {
        // Each toggle writes the new checked value straight into the shared state, and the
        // info-sheet callback is passed through unchanged, so the checkbox chooses which
        // InfoSheetType it asks for.
        NewsletterSignupCheckbox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            isChecked = newsletter.value,
            onToggle = { newsletter.value = it },
            showInfoSheet = onShowInfoSheet,
        )
    }
}
