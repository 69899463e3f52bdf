/*
 * Supports a CameraX and ML Kit barcode scanning flow: it obtains the camera provider, runs the
 * scanner on each camera frame, filters detections to an on-screen scanner box and validates
 * EAN-13 and UPC-A check digits. processImageProxy hands only the first detected barcode's raw
 * value to the callback, and only when it lies inside the box or no box or size is known. It then
 * closes the frame one second after ML Kit finishes.
 */
package com.calsanix.extensions

import android.content.Context
import android.text.TextUtils
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.toComposeRect
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.calsanix.core.log.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Suspends until the provider future completes, then resumes with its result through the
 * main-thread executor.
 */
suspend fun Context.getCameraProvider(): ProcessCameraProvider = suspendCoroutine { continuation ->
    ProcessCameraProvider.getInstance(this).also { cameraProvider ->
        cameraProvider.addListener({
            continuation.resume(cameraProvider.get())
        }, executor)
    }
}

val Context.executor: Executor
    get() = ContextCompat.getMainExecutor(this)

fun String.isBarcodeEan13(): Boolean {
    // Requires exactly 13 digits, with the last one as the check digit. The first 12 are weighted
    // 1,3,1,3 by index, and the expected check digit is (10 - sum % 10) mod 10. For example, a sum
    // of 89 gives 1 and a sum of 90 gives 0.
    return length == 13 && TextUtils.isDigitsOnly(this) && map { it.digitToInt() }
        .toMutableList()
        .run {
            val checkDigit = removeLast()

            val calculatedCheckDigit = foldIndexed(0) { index, acc, digit ->
                if ((index % 2 == 0)) {
                    acc + digit
                } else acc + digit * 3
            }.let { 10 - it % 10 }.mod(10)

            checkDigit == calculatedCheckDigit
        }
}

/**
 * Scales the bounding box from the analysed image's coordinates to the full image size. Returns
 * true only if all four edges fall inside scannerBox, and false if there is no bounding box.
 */
fun Barcode.isBarcodeInFocusingArea(isPortraitMode: Boolean, barcodeImageSize: Size, fullImageSize: Size, scannerBox: Rect): Boolean {
    return boundingBox?.toComposeRect()?.let { box ->
        val barcodeRatioY = if (isPortraitMode) {
            fullImageSize.height / barcodeImageSize.width
        } else fullImageSize.height / barcodeImageSize.height

        val barcodeRatioX = if (isPortraitMode) {
            fullImageSize.width / barcodeImageSize.height
        } else fullImageSize.width / barcodeImageSize.width

        if (box.top * barcodeRatioY >= scannerBox.top
            && box.bottom * barcodeRatioY <= scannerBox.bottom
            && box.left * barcodeRatioX >= scannerBox.left
            && box.right * barcodeRatioX <= scannerBox.right
        ) true else false
    } ?: false
}
/**
 * Prefixes a zero and applies the EAN-13 check, so only 12-digit input can pass.
 */
fun String.isBarcodeUpcA(): Boolean {
    return "0${this}".isBarcodeEan13()
}

fun BarcodeScanner.processImageProxy(isPortraitMode: Boolean, imageSize: Size?, scannerBox: Rect?, imageProxy: ImageProxy, onScanBarcode: (String) -> Unit) {
    imageProxy.image?.let { image ->
        InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees).let { imageQr ->

            process(imageQr)
                .addOnSuccessListener { barcodes ->
                    barcodes.getOrNull(0)?.let { barcode ->
                        val barcodeImageSize = Size(image.width.toFloat(), image.height.toFloat())
                        // A missing scanner box or image size skips the area check entirely.
                        if (scannerBox == null || imageSize == null || barcode.isBarcodeInFocusingArea(isPortraitMode, barcodeImageSize, imageSize, scannerBox)) {
                            barcode.rawValue?.let { value ->
                                onScanBarcode(value)
                            }
                        }
                    }
                }
                .addOnFailureListener {
                    Logger.logError(it)
                }.addOnCompleteListener {
                    // CameraX delivers no new frame to the analyzer until this one is closed, so
                    // the one-second delay limits how often scanning runs.
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(1000)
                        imageProxy.close()
                    }
                }
        }
    }
}
