/*
 * Speaks the given text aloud as an accessibility announcement. On devices below Android R no
 * event is built, so nothing is announced there, and nothing is sent while accessibility is turned
 * off.
 */
package com.calsanix.helpers

import accessibility.AccessibilityEventFactory
import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

object AccessibilityHelper {

    fun announce(context: Context, text: String) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        // The event is created only on API 30 and up; a null event here skips the whole send.
        val accessibilityEvent = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) AccessibilityEventFactory.createAccessibilityEvent() else null
        accessibilityManager?.let {
            accessibilityEvent?.let { event ->
                if (accessibilityManager.isEnabled) {
                    event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                    event.text.add(text)
                    accessibilityManager.sendAccessibilityEvent(event)
                }
            }
        }
    }
}
