package app.shared.base;

/**
 * Empty abstract class with no members, so it cannot be instantiated and adds no behaviour to
 * subclasses.
 */
public abstract class SharedJoinBase {

}
