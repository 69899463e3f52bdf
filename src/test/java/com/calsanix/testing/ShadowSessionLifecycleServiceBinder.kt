package com.calsanix.testing

import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Binds Firebase Sessions to its SessionLifecycleService (declared in the manifest) as Android does: the service is
 * created, gets the bind intent with the client's messenger, and its binder reaches the client's connection.
 * Robolectric by itself hands the client a null binder, which the SDK then calls.
 */
@Implements(className = "com.google.firebase.sessions.SessionLifecycleServiceBinderImpl", isInAndroidSdk = false)
class ShadowSessionLifecycleServiceBinder {
    @Implementation
    fun bindToService(callback: Messenger, serviceConnection: ServiceConnection) {
        // Posted to the main looper, as Android delivers onServiceConnected there after the bind
        // call returns; the connection is only reached once the looper runs.
        Handler(Looper.getMainLooper()).post {
            val app = RuntimeEnvironment.getApplication()
            val component = ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService")
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(component.className) as Class<Service>).create().get()
            // The service reads the client's messenger from this extra.
            val binder = service.onBind(Intent().setComponent(component).putExtra("ClientCallbackMessenger", callback))
            serviceConnection.onServiceConnected(component, binder)
        }
    }
}
