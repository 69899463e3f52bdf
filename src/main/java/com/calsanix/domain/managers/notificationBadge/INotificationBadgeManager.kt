package com.calsanix.domain.managers.notificationBadge

import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDateTime

/**
 * Decides whether the news tab shows its badge: there is news newer than the news the user last
 * saw.
 */
interface INotificationBadgeManager {
    val state: StateFlow<NotificationBadgeState>

    /**
     * Fetches the date of the latest news in the background and updates the badge.
     */
    fun refresh()

    /**
     * Marks the latest news as seen, which hides the badge.
     */
    fun consumeNews()
}

/**
 * latestNews stays null until a refresh succeeds, and hasUnreadNews starts false, so no badge
 * shows before then.
 */
data class NotificationBadgeState(
    val latestNews: LocalDateTime? = null,
    val hasUnreadNews: Boolean = false,
)
