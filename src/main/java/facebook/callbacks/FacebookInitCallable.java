package facebook.callbacks;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

/**
 * Runs FacebookSdk.d with null; the given callback never reaches it.
 */
public final class FacebookInitCallable implements Callable {
    // The initialize callback is accepted but not kept.
    public FacebookInitCallable(FacebookSdk.InitializeCallback initializeCallback) {
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FacebookSdk.d(null);
    }
}
