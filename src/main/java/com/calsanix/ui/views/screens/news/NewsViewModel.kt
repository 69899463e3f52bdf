/*
 * Gives the news screen the bottom bar's re-click event flow and sends requests to clear the news
 * badge on to the notification badge manager.
 */
package com.calsanix.ui.views.screens.news

import androidx.lifecycle.ViewModel
import com.calsanix.domain.managers.notificationBadge.INotificationBadgeManager
import com.calsanix.ui.views.global.bottombar.IBottomBarManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharedFlow

@HiltViewModel
class NewsViewModel @Inject constructor(bottomBarManager: IBottomBarManager,
                    private val notificationBadgeManager: INotificationBadgeManager) : ViewModel() {
    /**
     * Assigned once at construction, so every collector reads the same flow the bottom bar manager
     * exposes.
     */
    val activeRouteClickedEvents: SharedFlow<String> = bottomBarManager.activeRouteClickedEvents

    fun consumeNews() {
        notificationBadgeManager.consumeNews()
    }
}
