/*
 * Abstract base implementing SplashScreen.KeepOnScreenCondition; subclasses must supply
 * shouldKeepOnScreen.
 */
package splash;

import androidx.core.splashscreen.SplashScreen;

public abstract class SplashKeepOnScreenCondition implements SplashScreen.KeepOnScreenCondition {
}
