/*
 * Draws one PDF page into a new bitmap of the given pixel size, then publishes it to Compose
 * state. The shared mutex is held for the whole render, so page renders and the renderer's close
 * never overlap.
 */
package com.calsanix.ui.views.reusable

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.renderPage(
    width: Int,
    height: Int,
    mutex: Mutex,
    renderer: State<PdfRenderer?>,
    index: Int,
    bitmapState: MutableState<Bitmap?>,
) {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    mutex.withLock {
        // A job cancelled while waiting for the lock skips rendering.
        if (isActive.not()) return
        try {
            // If the renderer is still null, the blank bitmap is published.
            renderer.value?.openPage(index)?.use { page ->
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            }
        } catch (e: Exception) {
            // A page that cannot be rendered keeps no bitmap
            return
        }
    }

    bitmapState.value = bitmap
}
