package com.calsanix.testing

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A plain stand-in for Android's PDF renderer, whose native part Robolectric lacks: it takes the opened file and renders
 * no pages, so the app's PDF screen runs on past the download. Drawing the pages is left to a device.
 */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * Does not read or keep the file descriptor.
     */
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
    }

    /**
     * Zero pages, so the screen has no page to open or draw.
     */
    @Implementation
    fun getPageCount(): Int = 0

    @Implementation
    fun close() {
    }
}
