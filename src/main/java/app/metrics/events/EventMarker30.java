/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.metrics.events;

public abstract class EventMarker30 {
}
