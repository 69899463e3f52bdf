/*
 * Sets the preferred color space on decode options, passing the given value straight into the
 * options field.
 */
package app.bitmap;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptions {
    public static void setPreferredColorSpace(
            BitmapFactory.Options options,
            ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }
}
