/*
 * Offers a static initialize method whose empty body does nothing.
 */
package app.measurement;

public abstract class MeasurementInitializer {
    public static void initialize() {}
}
