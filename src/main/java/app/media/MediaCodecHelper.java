/*
 * Abstract holder for a single static, parameterless reset entry point.
 */
package app.media;

public abstract class MediaCodecHelper {

    public static void reset() {
    }
}
