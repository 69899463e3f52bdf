/*
 * Shows the back camera and feeds each analysed frame to an ML Kit barcode scanner that is limited
 * to the given formats. The preview view, scanner and analysis thread are remembered across
 * recompositions. A LaunchedEffect builds the preview and analysis use cases and binds them to the
 * lifecycle. It rebinds whenever the scanner, orientation, screen size or scan rectangle changes.
 * Two DisposableEffects unbind the camera, close the scanner and stop the thread when the
 * composable leaves the composition.
 */
package com.calsanix.ui.views.reusable

import android.content.res.Configuration
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.calsanix.extensions.getCameraProvider
import com.calsanix.extensions.processImageProxy
import java.util.concurrent.Executors

/**
 * Camera preview that scans barcodes of the given ML Kit formats (a bit mask of Barcode.FORMAT_*)
 * and reports each value found inside scanAreaRect (in pixels of screenSize) to onBarcodeScanned.
 */
@Composable
fun BarcodeCaptureView(
    modifier: Modifier = Modifier,
    formats: Int,
    screenSize: Size?,
    scanAreaRect: Rect?,
    onBarcodeScanned: (String) -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Orientation is passed to processImageProxy with the screen size and scan area. It is also an
    // effect key, so a rotation rebinds the camera.
    val isPortraitMode = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    // The analyser calls the latest callback through this state, so a new lambda from the caller
    // does not force a rebind.
    val currentOnBarcodeScanned by rememberUpdatedState(onBarcodeScanned)

    // A single PreviewView lives for the whole composition, so the AndroidView factory and every
    // rebind use the same surface provider.
    val previewView = remember { PreviewView(context) }
    // Keyed on formats: a new mask creates a new client, which restarts the LaunchedEffect and
    // disposes the effect that closes the old client.
    val barcodeScanner = remember(formats) {
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(formats).build())
    }
    // A single thread analyses frames one at a time and in order, and it outlives rebinds.
    val analysisExecutor = remember { Executors.newSingleThreadExecutor() }
    // The provider is kept in state so that onDispose can unbind it. It stays null until the
    // effect has run once.
    val cameraProvider = remember { mutableStateOf<ProcessCameraProvider?>(null) }

    // Rebinds when the scan area or orientation changes, so the analyser checks the current box.
    LaunchedEffect(lifecycleOwner, barcodeScanner, isPortraitMode, screenSize, scanAreaRect) {
        val provider = context.getCameraProvider()
        cameraProvider.value = provider

        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }
        // KEEP_ONLY_LATEST drops frames that arrive while the analyser is busy, so results follow
        // the live image instead of a queue.
        val imageAnalysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .also {
                it.setAnalyzer(analysisExecutor) { imageProxy ->
                    barcodeScanner.processImageProxy(isPortraitMode, screenSize, scanAreaRect, imageProxy) { value ->
                        currentOnBarcodeScanned(value)
                    }
                }
            }

        // This clears the use cases of the previous run before the new preview and analysis pair
        // is bound.
        provider.unbindAll()
        provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
    }

    DisposableEffect(barcodeScanner) {
        onDispose {
            // If the effect never got a provider, nothing is unbound here.
            cameraProvider.value?.unbindAll()
            barcodeScanner.close()
        }
    }

    DisposableEffect(Unit) {
        // The executor is shut down only when the view leaves the composition, because it is
        // shared by every rebind.
        onDispose { analysisExecutor.shutdown() }
    }

    AndroidView(
        modifier = modifier,
        factory = { previewView },
    )
}
