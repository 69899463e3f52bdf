/*
 * Packages focus, keyboard and search-query state into a no-argument Kotlin function that calls
 * BrowseCategoriesSearchViewKt.clearSearchFocus with them, so the action can be stored and
 * triggered later without arguments.
 */
package app.browse;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.ui.views.screens.browsecategories.views.BrowseCategoriesSearchViewKt;

import kotlin.jvm.functions.Function0;

public final class BrowseSearchFocusClearAction implements Function0 {
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;
    public final MutableState queryState;
    public final Function0 onSearch;
    public final MutableState focusedState;

    public BrowseSearchFocusClearAction(FocusManager focusManager, SoftwareKeyboardController keyboardController, MutableState queryState, Function0 onSearch, MutableState focusedState) {
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.queryState = queryState;
        this.onSearch = onSearch;
        this.focusedState = focusedState;
    }

    @Override
    public final Object invoke() {
        // Passes the MutableState holders, not values read from them; the call's result is
        // returned unchanged.
        return BrowseCategoriesSearchViewKt.clearSearchFocus(this.focusManager, this.keyboardController, this.queryState, this.onSearch, this.focusedState);
    }
}
