/*
 * Offers a static release method; its body is empty, so calling it has no effect.
 */
package app.measurement;

public abstract class MeasurementRegistrar {
    public static void release() {}
}
