/*
 * Holds integer dimension resource ids as constants for lookups by name.
 */
package androidx.browser;

public abstract class R$dimen {
    public static final int browser_actions_context_menu_max_width = 2131165294;
    public static final int browser_actions_context_menu_min_padding = 2131165295;
}
