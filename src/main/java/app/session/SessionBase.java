/*
 * Empty abstract class with no members; it cannot be instantiated directly.
 */
package app.session;

public abstract class SessionBase {
}
