/*
 * Builds a parametric transfer function from seven coefficients, a through g, handed to the
 * platform constructor in that order.
 */
package app.graphics;

import android.graphics.ColorSpace;

public abstract class TransferParameterFactory {
    public static ColorSpace.Rgb.TransferParameters createTransferParameters(
            double a,
            double b,
            double c,
            double d,
            double e,
            double f,
            double g) {
        return new ColorSpace.Rgb.TransferParameters(a, b, c, d, e, f, g);
    }
}
