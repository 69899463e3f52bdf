/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.util.base;

public abstract class ViewBase {
}
