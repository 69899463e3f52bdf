package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageProxy;

/**
 * Runs ProcessingNode.b on the UI path, but d is never set from the constructor, so it stays null
 * unless assigned later.
 */
public final class g implements Runnable {
    public ProcessingRequest d;
    public final ImageProxy e;

    public g(ProcessingRequest processingRequest, ImageProxy imageProxy) {
        this.e = imageProxy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProcessingNode.b(this.d, this.e);
    }
}
