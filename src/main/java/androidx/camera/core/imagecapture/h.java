package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

/**
 * Posts ProcessingNode.c with the stored request and the saved results.
 */
public final class h implements Runnable {
    public ProcessingRequest d;
    public final ImageCapture.OutputFileResults e;

    public h(ProcessingRequest processingRequest, ImageCapture.OutputFileResults outputFileResults) {
        this.d = processingRequest;
        this.e = outputFileResults;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProcessingNode.c(this.d, this.e);
    }
}
