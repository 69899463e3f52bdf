package app.classloader;

/**
 * Abstract holder for one static no-op, so it is never instantiated.
 */
public abstract class Empties {
    public static void doNothing() {
        /** This method intentionally left blank. */
    }
}
