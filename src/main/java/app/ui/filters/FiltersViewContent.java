/*
 * Captures eleven inputs of the filters view, among them the view model, and replays them through
 * Function2. Each invoke forwards them in field order, then the Composer and Integer, to
 * FiltersViewKt.invokeFiltersView and returns the result.
 */
package app.ui.filters;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.catalog.FiltersState;
import com.calsanix.ui.views.reusable.catalog.FiltersViewKt;
import com.calsanix.ui.views.screens.main.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs the filters view composable with its captured arguments.
 */
public final class FiltersViewContent implements Function2 {
    public final MainViewModel viewModel;
    /**
     * A MutableState holder shared by reference; this class neither reads nor writes it, so the
     * callee gets the same holder the creator passed in.
     */
    public final MutableState expandedState;
    public final FiltersState filtersState;
    public final boolean showResults;
    public final Function1 onFilterChange;
    public final Function1 onSortChange;
    /**
     * onApply and onReset are adjacent raw Function2 parameters, so swapping them compiles and
     * silently exchanges the two actions.
     */
    public final Function2 onApply;
    public final Function2 onReset;
    public final Function1 onToggle;
    public final Function0 onClose;
    public final int paddingTop;

    public FiltersViewContent(MainViewModel viewModel, MutableState expandedState, FiltersState filtersState, boolean showResults, Function1 onFilterChange, Function1 onSortChange, Function2 onApply, Function2 onReset, Function1 onToggle, Function0 onClose, int paddingTop) {
        this.viewModel = viewModel;
        this.expandedState = expandedState;
        this.filtersState = filtersState;
        this.showResults = showResults;
        this.onFilterChange = onFilterChange;
        this.onSortChange = onSortChange;
        this.onApply = onApply;
        this.onReset = onReset;
        this.onToggle = onToggle;
        this.onClose = onClose;
        this.paddingTop = paddingTop;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Casts of p0 and p1 are unchecked.
        return FiltersViewKt.invokeFiltersView(this.viewModel, this.expandedState, this.filtersState, this.showResults, this.onFilterChange, this.onSortChange, this.onApply, this.onReset, this.onToggle, this.onClose, this.paddingTop, (Composer) p0, (Integer) p1);
    }
}
