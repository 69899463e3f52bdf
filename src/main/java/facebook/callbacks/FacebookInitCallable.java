/*
 * Captures an initialize callback so that FacebookSdk.d can run later through an executor as a
 * Callable; call returns whatever that method returns.
 */
package facebook.callbacks;

import com.facebook.FacebookSdk;

import java.util.concurrent.Callable;

/**
 * Runs FacebookSdk.d with the callback given to the constructor.
 */
public final class FacebookInitCallable implements Callable {
    private final FacebookSdk.InitializeCallback initializeCallback;

    public FacebookInitCallable(FacebookSdk.InitializeCallback initializeCallback) {
        this.initializeCallback = initializeCallback;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return FacebookSdk.d(this.initializeCallback);
    }
}
