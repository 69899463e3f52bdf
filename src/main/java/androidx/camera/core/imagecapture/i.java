/*
 * Bundles a processing request with the exception raised for it, so the pair can be queued as a
 * Runnable and handed to ProcessingNode.e together when it runs.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;

/**
 * Posts ProcessingNode.e with the saved request and exception.
 */
public final class i implements Runnable {
    /**
     * Unlike e, this field is not final and can be reassigned after construction; run passes
     * whatever it holds at that moment.
     */
    public ProcessingRequest d;
    public final ImageCaptureException e;

    public i(ProcessingRequest processingRequest, ImageCaptureException imageCaptureException) {
        this.d = processingRequest;
        this.e = imageCaptureException;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProcessingNode.e(this.d, this.e);
    }
}
