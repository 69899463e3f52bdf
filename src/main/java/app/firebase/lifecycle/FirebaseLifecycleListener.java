package app.firebase.lifecycle;

import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseOptions;

/**
 * Registered for the app's delete event only; no cleanup state is kept here.
 */
public final class FirebaseLifecycleListener implements FirebaseAppLifecycleListener {
    // Nothing to do when the app is deleted.
    @Override
    public void onDeleted(String firebaseAppName, FirebaseOptions options) {
    }
}
