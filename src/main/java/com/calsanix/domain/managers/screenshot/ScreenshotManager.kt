/*
 * Keeps the screenshot-detected flag as in-memory state that starts at false and changes only
 * through the setter.
 */
package com.calsanix.domain.managers.screenshot

import javax.inject.Inject
import javax.inject.Singleton

/**
 * There is one instance in the injection graph, so every consumer writes the same flag.
 */
@Singleton
class ScreenshotManager @Inject constructor() : IScreenshotManager {
    private var hasDetectedScreenshot: Boolean = false

    override fun setHasDetectedScreenshot(hasDetectedScreenshot: Boolean) {
        this.hasDetectedScreenshot = hasDetectedScreenshot
    }
}
