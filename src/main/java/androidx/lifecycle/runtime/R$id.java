/*
 * Holds one integer view id constant for lookups by its name.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static final int view_tree_lifecycle_owner = 2131362586;
}
