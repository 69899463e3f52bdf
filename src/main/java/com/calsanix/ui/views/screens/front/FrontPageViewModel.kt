/*
 * Passes the bottom bar manager's active-route click events straight through, so the front page
 * screen can collect them.
 */
package com.calsanix.ui.views.screens.front

import androidx.lifecycle.ViewModel
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

@HiltViewModel
class FrontPageViewModel @Inject constructor(
    bottomBarManager: IBottomBarManager,
) : ViewModel() {
    val activeRouteClickedEvents: SharedFlow<String> = bottomBarManager.activeRouteClickedEvents
}
