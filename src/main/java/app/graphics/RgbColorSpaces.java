/*
 * Builds a named RGB color space from primaries, white point and parametric transfer function
 * parameters.
 */
package app.graphics;

import android.graphics.ColorSpace;

public abstract class RgbColorSpaces {
    public static ColorSpace.Rgb createRgbColorSpace(
            String name,
            float[] primaries,
            float[] whitePoint,
            ColorSpace.Rgb.TransferParameters parameters) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, parameters);
    }
}
