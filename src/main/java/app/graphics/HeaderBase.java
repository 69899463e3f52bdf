/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.graphics;

public abstract class HeaderBase {
}
