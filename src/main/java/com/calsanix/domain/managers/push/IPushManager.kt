/*
 * Declares the push contract: read and set the push setting, decide whether to show nudge prompts,
 * and observe a state whose fields all default to null.
 */
package com.calsanix.domain.managers.push

import kotlinx.coroutines.flow.StateFlow

interface IPushManager {

    fun isPushEnabled(): Boolean

    fun setPushEnabled(allowNotifications: Boolean)

    fun shouldShowPushNudgeRequest(): Boolean

    fun shouldShowPushNudgeRequestForReceipt(): Boolean

    val state: StateFlow<State>

    data class State(
        val isPushEnabled: Boolean? = null,
        val contactKey: String? = null,
        val deviceId: String? = null
    )
}
