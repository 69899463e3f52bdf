package app.graphics;

/**
 * Abstract holder for one static no-op, so it is never instantiated.
 */
public abstract class Fillers {
    public static void doNothing() {
        // This method intentionally left blank.
    }
}
