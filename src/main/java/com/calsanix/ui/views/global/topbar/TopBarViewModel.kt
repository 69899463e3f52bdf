/*
 * Merges two sources into one TopBarState for the bar's UI. The first is the configurations passed
 * to apply. The second is the disclaimer manager's state, collected for the whole life of the view
 * model. Both write to the same MutableStateFlow through update with copy, and each touches only
 * its own fields. A disclaimer change therefore keeps the title and buttons, and a new
 * configuration keeps the disclaimer fields.
 */
package com.calsanix.ui.views.global.topbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.disclaimer.DisclaimerState
import com.calsanix.domain.managers.disclaimer.IDisclaimerManager
import com.calsanix.extensions.domain.color
import com.calsanix.extensions.toColor
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TopBarViewModel @Inject constructor(
    val topBarManager: ITopBarManager,
    val disclaimerManager: IDisclaimerManager,
    private val localizedResources: LocalizedResources,
) : ViewModel() {

    /**
     * Starts from the defaults, which describe a hidden bar with no buttons.
     */
    private val _state = MutableStateFlow(TopBarState())
    /**
     * Exposes the state read-only, so only this view model can change it.
     */
    val state: StateFlow<TopBarState>
        get() = _state

    init {
        // The collection runs in viewModelScope and is cancelled when the view model is cleared.
        viewModelScope.launch {
            // applyDisclaimer does not suspend, so collectLatest finishes applying each state it
            // receives before the next one can cancel it.
            disclaimerManager.state.collectLatest { disclaimerState ->
                applyDisclaimer(disclaimerState)
            }
        }
    }

    /**
     * A null configuration hides the bar but keeps the last title and buttons. A navigation button
     * other than Custom shows no navigation button.
     */
    fun apply(configuration: TopBarConfiguration?) {
        if (configuration == null) {
            // Only visibility changes; showing the bar again needs a non-null configuration, which
            // overwrites all four configured fields.
            _state.update { it.copy(isVisible = false) }
            return
        }
        // update retries its lambda if a disclaimer write lands in between, so neither write is
        // lost; the title lambda may then run more than once.
        _state.update {
            it.copy(
                isVisible = configuration.isVisible,
                title = configuration.title(localizedResources),
                navigationButton = (configuration.navigationButton as? NavigationButton.Custom)?.button,
                buttons = configuration.buttons,
            )
        }
    }

    /**
     * A null model clears the icon, label and colours, while showDisclaimerButton still comes from
     * shouldShowTopBarIcon.
     */
    private fun applyDisclaimer(disclaimerState: DisclaimerState) {
        val model = disclaimerState.model
        _state.update {
            it.copy(
                showDisclaimerButton = disclaimerState.shouldShowTopBarIcon(),
                disclaimerIconUrl = model?.icon?.url,
                disclaimerAccessibilityLabel = model?.text,
                disclaimerForegroundColor = model?.textColor?.toColor(),
                disclaimerBackgroundColor = model?.backgroundColor?.color,
            )
        }
    }
}
