package app.media;

import android.media.MediaCodecInfo;

/**
 * Holder for a static factory; being abstract, it is not created with new.
 */
public abstract class MediaCodecCapabilities {

    /** Returns a performance point for the given width, height and frame rate. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        // Builds a PerformancePoint for media codec capability checks; this constructor exists
        // only from Android API 29, so callers must guard lower versions.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }
}
