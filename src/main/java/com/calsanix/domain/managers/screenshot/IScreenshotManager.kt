/*
 * Declares a single setter for recording whether a screenshot was detected.
 */
package com.calsanix.domain.managers.screenshot

interface IScreenshotManager {
    fun setHasDetectedScreenshot(hasDetectedScreenshot: Boolean)
}
