/*
 * Holds one integer view id constant for lookups by its name.
 */
package androidx.compose.ui.viewbinding;

public abstract class R$id {
    public static final int binding_reference = 2131361897;
}
