/*
 * Declares a suspending lookup of the news timestamp for one culture, with the outcome wrapped in
 * an ApiResult.
 */
package com.calsanix.api.services.notificationBadge

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture

import org.threeten.bp.LocalDateTime

interface INotificationBadgeService {
    suspend fun news(culture: Culture): ApiResult<LocalDateTime>
}
