package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

/**
 * Runs ProcessingNode.b on the UI path with the request and image given to the constructor.
 */
public final class g implements Runnable {
    public ProcessingRequest d;
    public final ImageProxy e;

    public g(ProcessingRequest processingRequest, ImageProxy imageProxy) {
        this.d = processingRequest;
        this.e = imageProxy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProcessingNode.b(this.d, this.e);
    }
}
