package app.view;

/**
 * Abstract holder for one static no-op, so it is never instantiated.
 */
public abstract class Stubs {
    public static void doNothing() {
        // This method intentionally left blank.
    }
}
