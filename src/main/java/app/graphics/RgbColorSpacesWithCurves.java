/*
 * Builds a named RGB color space whose transfer curves are given as an opto-electronic and
 * electro-optical function pair, with min and max bounding the component range.
 */
package app.graphics;

import android.graphics.ColorSpace;

import java.util.function.DoubleUnaryOperator;

public abstract class RgbColorSpacesWithCurves {
    public static ColorSpace.Rgb createRgbColorSpaceWithCurves(
            String name,
            float[] primaries,
            float[] whitePoint,
            DoubleUnaryOperator oetf,
            DoubleUnaryOperator eotf,
            float min,
            float max) {
        return new ColorSpace.Rgb(name, primaries, whitePoint, oetf, eotf, min, max);
    }
}
