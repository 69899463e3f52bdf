/*
 * Provides a static helper that returns a newly constructed AccessibilityEvent each call.
 */
package accessibility;

import android.view.accessibility.AccessibilityEvent;

public abstract class AccessibilityEventFactory {
   public static AccessibilityEvent createAccessibilityEvent() {
      return new AccessibilityEvent();
   }
}
