package com.calsanix.domain.managers.notificationBadge

import com.calsanix.api.services.notificationBadge.INotificationBadgeService
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDateTime

/**
 * Compares the server's latest news date with the one the user last saw, kept in settings.
 */
@Singleton
class NotificationBadgeManager @Inject constructor(
    private val notificationBadgeService: INotificationBadgeService,
    private val settings: ISettings,
) : INotificationBadgeManager {
    /**
     * Own IO scope: refresh returns at once and the state changes when the call completes.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    private val _state = MutableStateFlow(NotificationBadgeState())
    override val state: StateFlow<NotificationBadgeState> = _state

    override fun refresh() {
        scope.launch {
            // A failed call keeps the badge as it was.
            val latestNews = notificationBadgeService.news(Culture(settings.market)).toData() ?: return@launch
            // Read after the call returns, so a consumeNews made during the call is already
            // counted.
            val consumedNews = settings.userConsumedNews
            // No stored date counts as unread. isAfter is strict, so news dated exactly at the
            // stored date counts as read.
            _state.update {
                it.copy(
                    latestNews = latestNews,
                    hasUnreadNews = consumedNews == null || latestNews.isAfter(consumedNews),
                )
            }
        }
    }

    override fun consumeNews() {
        // Before the first refresh the latest news date is unknown, so the current time stands in.
        settings.userConsumedNews = state.value.latestNews ?: LocalDateTime.now()
        // The stored date is written first, so a refresh that completes afterwards compares
        // against it.
        _state.update { it.copy(hasUnreadNews = false) }
    }
}
