package com.calsanix.domain.managers.disclaimer

import com.calsanix.api.services.disclaimer.IDisclaimerService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.model.disclaimer.Disclaimer
import com.calsanix.domain.model.disclaimer.DisclaimerPage
import com.calsanix.domain.model.settings.ISettings

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * --- How does it work? ---
 * 1. When the manager gets created, it starts a coroutine in IO dispatcher.
 * 2. The coroutine is waiting for a response from the disclaimer service. If the disclaimer is valid and is on the
 *    active pages, it will display itself either as the TopBar disclaimer or the DismissableBar embedded or overlay
 *    disclaimer.
 * 3. If the DisclaimerPage constant has isClosable = true, the created disclaimer will have a close functionality.
 * 4. If the DisclaimerPage constant has isClosable = false, the disclaimer will be forced to be visible
 */
@Singleton
internal class DisclaimerManager @Inject constructor(
    private val disclaimerService: IDisclaimerService,
    private val settings: ISettings,
) : IDisclaimerManager {
    private val _state = MutableStateFlow(DisclaimerState())

    /**
     * The scope is never cancelled here, so the load coroutines live as long as this manager does.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    override val state: StateFlow<DisclaimerState> = _state

    init {
        // Loads with forceUpdate = true at construction, so the first fetch bypasses whatever the
        // service treats as non-forced.
        scope.launch {
            load(true)
        }
    }

    private suspend fun load(forceUpdate: Boolean) {
        val culture = Culture(settings.market)
        // An error result leaves the state untouched, so a previously loaded model stays visible.
        when (val result = disclaimerService.getDisclaimer(forceUpdate, culture)) {
            is ApiResult.Error -> Unit
            is ApiResult.Success -> {
                _state.update {
                    it.copy(
                        model = Disclaimer(result.data)
                    )
                }

                // Runs only after the model is stored, because visibility is computed from the
                // model and page already in state.
                refreshVisibility()
            }
        }
    }

    /**
     * The page is stored before the load starts, so the refresh after the load sees the new page.
     * A null page hides the bar.
     */
    override fun apply(page: DisclaimerPage?) {
        _state.update {
            it.copy(page = page)
        }

        scope.launch {
            // A null page never forces an update.
            load(page != null && page.forceUpdate())
        }
    }

    /**
     * Both the model and the page are cleared, so nothing shows until apply() runs and a load
     * succeeds.
     */
    override fun resetState() {
        _state.update {
            it.copy(
                visible = false,
                isActiveOnPage = false,
                isCollapsed = false,
                canClose = true,
                model = null,
                page = null,
                position = DisclaimerBarPosition.TopBar
            )
        }
    }

    override fun setCollapsedState(isCollapsed: Boolean) {
        _state.value = state.value.copy(
            isCollapsed = isCollapsed
        )

        refreshVisibility()
    }

    private fun refreshVisibility() {
        val model = this.state.value.model
        val page = this.state.value.page

        if (model == null || page == null) {
            _state.update {
                it.copy(
                    isActiveOnPage = false
                )
            }
        } else {
            if (model.activePages.contains(page)) {
                val position = DisclaimerBarPosition.getPosition(page)
                _state.update {
                    it.copy(
                        isActiveOnPage = true,
                        canClose = page.isClosable(),
                        position = position
                    )
                }
            } else {
                _state.update {
                    it.copy(
                        isActiveOnPage = false
                    )
                }
            }
        }

        // A non-closable page ignores collapse and stays visible. For example, with isCollapsed =
        // true and canClose = false, the bar stays visible while on an active page.
        _state.update {
            it.copy(
                visible = model != null && (!it.isCollapsed || !it.canClose) && it.isActiveOnPage
            )
        }
    }
}
