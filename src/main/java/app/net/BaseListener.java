/*
 * Empty abstract base type in the net package; holds no members.
 */
package app.net;

public abstract class BaseListener {
}
