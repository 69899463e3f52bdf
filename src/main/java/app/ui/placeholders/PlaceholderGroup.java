/*
 * Abstract class with an empty body; it holds no state.
 */
package app.ui.placeholders;

public abstract class PlaceholderGroup {
}
