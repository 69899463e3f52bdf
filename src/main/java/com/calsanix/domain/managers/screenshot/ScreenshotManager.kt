package com.calsanix.domain.managers.screenshot

/**
 * Keeps only the latest flag; each call overwrites the previous value.
 */
class ScreenshotManager : IScreenshotManager {
    private var hasDetectedScreenshot: Boolean = false

    override fun setHasDetectedScreenshot(hasDetectedScreenshot: Boolean) {
        this.hasDetectedScreenshot = hasDetectedScreenshot
    }
}
