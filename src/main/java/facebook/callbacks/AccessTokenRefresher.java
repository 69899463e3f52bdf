/*
 * Wraps a token manager and a refresh callback in a Runnable, so the pair can be handed to a
 * thread or handler and later forwarded together to AccessTokenManager.b.
 */
package facebook.callbacks;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;

/**
 * Runs the token refresh with the callback given to the constructor.
 */
public final class AccessTokenRefresher implements Runnable {
    public final AccessTokenManager accessTokenManager;
    private final AccessToken.AccessTokenRefreshCallback accessTokenRefreshCallback;

    public AccessTokenRefresher(AccessTokenManager accessTokenManager, AccessToken.AccessTokenRefreshCallback accessTokenRefreshCallback) {
        this.accessTokenManager = accessTokenManager;
        this.accessTokenRefreshCallback = accessTokenRefreshCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both stored references are passed on unchanged; neither is checked for null here.
        AccessTokenManager.b(this.accessTokenManager, this.accessTokenRefreshCallback);
    }
}
