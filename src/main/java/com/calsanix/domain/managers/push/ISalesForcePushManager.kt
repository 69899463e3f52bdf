/*
 * Mirrors the push contract for a lower-level manager and reuses IPushManager.State, so
 * PushManager can expose its flow unchanged.
 */
package com.calsanix.domain.managers.push

import kotlinx.coroutines.flow.StateFlow

interface ISalesForcePushManager {

    fun isPushEnabled(): Boolean

    fun setPushEnabled(allowNotifications: Boolean)

    fun shouldShowPushNudgeRequest(): Boolean

    fun shouldShowPushNudgeRequestForReceipt(): Boolean

    val state: StateFlow<IPushManager.State>
}
