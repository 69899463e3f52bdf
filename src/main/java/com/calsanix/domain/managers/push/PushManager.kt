/*
 * Wraps the lower-level push manager so that each of its four methods logs failures through Logger
 * and falls back to false or does nothing instead of throwing. It also counts a user session each
 * time it is constructed.
 */
package com.calsanix.domain.managers.push

import com.calsanix.core.log.Logger
import com.calsanix.domain.model.settings.ISettings
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.StateFlow

@Singleton
class PushManager @Inject constructor(
    settings: ISettings,
    private val salesForcePushManager: ISalesForcePushManager
) : IPushManager {

    /**
     * Holds the wrapped manager's own flow object, so observers see its updates without any
     * mapping.
     */
    override val state: StateFlow<IPushManager.State> = salesForcePushManager.state

    init {
        // Runs once per construction, which with @Singleton means once per injection scope.
        settings.userSessionsCount++
    }

    override fun isPushEnabled(): Boolean {
        return try {
            salesForcePushManager.isPushEnabled()
        } catch (e: Exception) {
            Logger.logError(e)
            false
        }
    }

    override fun setPushEnabled(allowNotifications: Boolean) {
        try {
            Logger.log("Push - setPushEnabled: $allowNotifications", "Push")
            salesForcePushManager.setPushEnabled(allowNotifications)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun shouldShowPushNudgeRequest(): Boolean {
        return try {
            salesForcePushManager.shouldShowPushNudgeRequest()
        } catch (e: Exception) {
            Logger.logError(e)
            false
        }
    }

    override fun shouldShowPushNudgeRequestForReceipt(): Boolean {
        return try {
            salesForcePushManager.shouldShowPushNudgeRequestForReceipt()
        } catch (e: Exception) {
            Logger.logError(e)
            false
        }
    }

    companion object
}
