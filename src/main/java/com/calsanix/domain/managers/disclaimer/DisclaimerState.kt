/*
 * Holds one immutable snapshot of the disclaimer UI: the loaded model, the current page, the bar
 * placement and the visibility flags, replaced by a copy on each change.
 */
package com.calsanix.domain.managers.disclaimer

import com.calsanix.domain.model.disclaimer.Disclaimer
import com.calsanix.domain.model.disclaimer.DisclaimerPage

data class DisclaimerState(
    val visible: Boolean = false,
    val isCollapsed: Boolean = false,
    val isActiveOnPage: Boolean = false,
    val canClose: Boolean = true,
    val model: Disclaimer? = null,
    val page: DisclaimerPage? = null,
    val position: DisclaimerBarPosition = DisclaimerBarPosition.TopBar
) {
    /**
     * The icon shows only for a loaded, closable disclaimer that is collapsed and active on the
     * page, so canClose false hides it even when collapsed.
     */
    fun shouldShowTopBarIcon() = isActiveOnPage && isCollapsed && model != null && canClose

    companion object {
        private val mock1 = DisclaimerState(
            visible = true,
            isActiveOnPage = true,
            canClose = true,
            model = Disclaimer.mock1,
            position = DisclaimerBarPosition.TopBar
        )
    }
}
