package facebook.callbacks;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

/**
 * Runs the token refresh with a null callback, since the given callback is never stored.
 */
public final class AccessTokenRefresher implements Runnable {
    public final AccessTokenManager accessTokenManager;

    // The refresh callback is accepted but not kept.
    public AccessTokenRefresher(AccessTokenManager accessTokenManager, AccessToken.AccessTokenRefreshCallback accessTokenRefreshCallback) {
        this.accessTokenManager = accessTokenManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passes null where a refresh callback could go, so no caller is notified.
        AccessTokenManager.b(this.accessTokenManager, null);
    }
}
