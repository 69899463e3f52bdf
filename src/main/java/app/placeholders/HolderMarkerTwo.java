/*
 * Declares an empty abstract class with no fields, methods or state.
 */
package app.placeholders;

public abstract class HolderMarkerTwo {
}
