/*
 * An abstract class with no members; it exists only as a type.
 */
package app.measurement;

public abstract class MeasurementBase {
}
