/*
 * Holds three integer dimension resource ids as constants for lookups by name.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static final int fastscroll_default_thickness = 2131165411;
    public static final int fastscroll_margin = 2131165412;
    public static final int fastscroll_minimum_range = 2131165413;
}
