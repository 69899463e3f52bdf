/*
 * Returns a fresh DeletionRequest builder from the platform ad-services measurement API on every
 * call.
 */
package app.measurement;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestFactory {
    public static DeletionRequest.Builder createBuilder() {
        return new DeletionRequest.Builder();
    }
}
