package app.text.layout;

/**
 * Abstract, so it is used only through its static method.
 */
public abstract class NoOpHelpers {
    /** Performs no operation. */
    public static void doNothing() {}
}
