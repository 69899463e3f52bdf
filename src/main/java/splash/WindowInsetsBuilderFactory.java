/*
 * Provides a static helper that returns a new WindowInsets.Builder for assembling insets.
 */
package splash;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderFactory {
   public static WindowInsets.Builder createWindowInsetsBuilder() {
      return new WindowInsets.Builder();
   }
}
