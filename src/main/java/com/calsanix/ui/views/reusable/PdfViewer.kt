/*
 * Shows a local PDF file as a vertically scrolling column of page images that can be zoomed by
 * double-tap or pinch and panned. PdfViewer opens a PdfRenderer on an IO coroutine and exposes it
 * as State. Once the renderer arrives, its page count drives PdfPageList, which composes one
 * PdfPage per index. Each PdfPage renders its bitmap in the background with renderPage and passes
 * it to Coil's AsyncImage. One Mutex is shared by every page render and by the renderer's close,
 * so renders run one at a time and closing waits for any render in progress.
 */
package com.calsanix.ui.views.reusable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.net.toFile
import coil.Coil
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.calsanix.ui.views.global.theme.AppColor
import com.calsanix.ui.views.screens.productDetails.mediaGallery.detectTapGesturesUnconsumed
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Composable
fun PdfViewer(
    modifier: Modifier = Modifier,
    uri: Uri,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(8.dp),
) {
    val rendererScope = rememberCoroutineScope()
    val mutex = remember { Mutex() }
    // Keyed on uri, so a new uri disposes the old renderer and opens another. The value stays null
    // until opening finishes, which keeps renderCount at 0 and the column empty.
    val renderer = produceState<PdfRenderer?>(initialValue = null, uri) {
        rendererScope.launch(Dispatchers.IO) {
            // toFile requires a uri with the file scheme.
            val pfd = ParcelFileDescriptor.open(uri.toFile(), ParcelFileDescriptor.MODE_READ_ONLY)
            value = PdfRenderer(pfd)
        }

        awaitDispose {
            // Close the renderer only once no page is being rendered with it
            val currentRenderer = value
            // awaitDispose's block cannot suspend, so a detached IO coroutine takes the lock;
            // rendererScope cannot be used because it is cancelled when this composable leaves.
            CoroutineScope(Dispatchers.IO).launch {
                mutex.withLock {
                    currentRenderer?.close()
                }
            }
        }
    }

    val context = LocalContext.current
    // Pages are loaded through the app-wide Coil loader, not a per-viewer one.
    val imageLoader = Coil.imageLoader(LocalContext.current)
    val imageLoadingScope = rememberCoroutineScope()

    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .background(AppColor.sand20)
            .pointerInput(Unit) {
                // A double tap toggles between 1x and 3x and re-centres; after a pinch to 2.4x, a
                // tap returns to 1x.
                detectTapGesturesUnconsumed({ _ ->
                    scale = if (scale == 1f) 3f else 1f
                    offset = Offset.Zero
                })
            }
            .pointerInput(Unit) {
                // The pinch factor multiplies the current scale, which is then clamped; for
                // example, 3.5 × 1.5 = 5.25 becomes 4.
                detectTransformGestures(panZoomLock = false) { _, pan, zoom, _ ->
                    offset += pan
                    scale = (scale * zoom).coerceIn(0.5f, 4f)
                }
            },
    ) {
        val width = with(LocalDensity.current) { maxWidth.toPx() }.toInt()
        // Every page gets a bitmap with a fixed portrait ratio of 1 to √2, whatever the page's own
        // size; 1080 px wide gives 1527 px tall.
        val height = (width * sqrt(2f)).toInt()
        // Drops to 0 whenever the renderer is null, so no page tries to render without one.
        val renderCount by remember(renderer.value) { derivedStateOf { renderer.value?.pageCount ?: 0 } }

        val state = rememberScrollState()

        BoxWithConstraints(
            modifier
                .fillMaxWidth()
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    // Pan only applies while zoomed in, so at 1x or below the content stays
                    // centred even though offset keeps its last value.
                    translationX = if (scale > 1f) offset.x else 0f
                    translationY = if (scale > 1f) offset.y else 0f
                },
        ) {
            PdfPageList(
                state,
                verticalArrangement,
                uri,
                imageLoadingScope,
                width,
                height,
                mutex,
                renderer,
                context,
                renderCount,
                imageLoader,
            )
        }
    }
}

/**
 * Lays out one PdfPage per page index in a scrolling column; the zoom layer wraps this whole list,
 * so scrolling happens inside the scaled content.
 */
@Composable
private fun PdfPageList(
    state: ScrollState,
    verticalArrangement: Arrangement.Vertical,
    uri: Uri,
    imageLoadingScope: CoroutineScope,
    width: Int,
    height: Int,
    mutex: Mutex,
    renderer: State<PdfRenderer?>,
    context: Context,
    renderCount: Int,
    imageLoader: ImageLoader,
) {
    Column(
        Modifier
            .verticalScroll(state)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = verticalArrangement,
    ) {
        repeat(renderCount) { index ->
            key(uri, index, width, height, mutex, renderer) {
                PdfPage(
                    imageLoadingScope,
                    width,
                    height,
                    mutex,
                    renderer,
                    index,
                    context,
                    imageLoader,
                )
            }
        }
    }
}

@Composable
private fun PdfPage(
    imageLoadingScope: CoroutineScope,
    width: Int,
    height: Int,
    mutex: Mutex,
    renderer: State<PdfRenderer?>,
    index: Int,
    context: Context,
    imageLoader: ImageLoader,
) {
    // Stays null until rendering finishes, and AsyncImage receives null data until then.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }

    // Render the page in the background and stop when it leaves the composition
    DisposableEffect(index) {
        val job = imageLoadingScope.launch(Dispatchers.IO) {
            renderPage(width, height, mutex, renderer, index, bitmap)
        }
        JobDisposer(job)
    }

    // Rebuilt on recomposition, so the request picks up the bitmap once renderPage sets it.
    val request = ImageRequest.Builder(context)
        .data(bitmap.value)
        .size(width, height)
        .build()

    AsyncImage(
        model = request,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = Modifier.fillMaxWidth(),
    )
}
