/*
 * Registers a screen-capture callback on the hosting activity while this composable is in
 * composition, and removes it when the composable leaves. The callback is created once with
 * remember, so the instance registered in LaunchedEffect is the same one unregistered in
 * onDispose. Exceptions thrown by the caller's handler or by unregistering are logged under the
 * "Screenshot" tag instead of being rethrown.
 */
package com.calsanix.ui.views.reusable.screenshot

import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.calsanix.core.log.Logger
import com.calsanix.extensions.getActivity

// Screen capture callbacks exist from API 34; on older versions this view does nothing.
@Composable
fun ScreenshotDetectionView(
    onScreenCaptured: (Context) -> Unit,
) {
    val context = LocalContext.current

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        // Remembered so that recompositions keep one callback instance; a fresh instance would not
        // match the registered one on dispose.
        val callback = remember {
            Activity.ScreenCaptureCallback {
                try {
                    onScreenCaptured(context)
                } catch (e: Exception) {
                    Logger.log("Error in onScreenCaptured $e", "Screenshot")
                }
            }
        }

        LaunchedEffect(key1 = true) {
            // The main executor makes onScreenCaptured run on the main thread; when no activity is
            // found, nothing is registered.
            context.getActivity()?.registerScreenCaptureCallback(
                context.mainExecutor, callback
            )
        }

        DisposableEffect(Unit) {
            onDispose {
                try {
                    context.getActivity()?.unregisterScreenCaptureCallback(callback)
                } catch (e: Exception) {
                    Logger.log("Error in unregisterScreenCaptureCallback $e", "Screenshot")
                }
            }
        }
    }
}
