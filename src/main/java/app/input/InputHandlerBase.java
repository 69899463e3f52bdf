/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.input;

public abstract class InputHandlerBase {
}
