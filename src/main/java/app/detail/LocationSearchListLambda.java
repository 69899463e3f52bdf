/*
 * Stores eighteen values for a location search list and, when called as a two-argument Kotlin
 * function, forwards them with the composer and changed arguments to
 * LocationSearchViewKt.locationSearchList, returning its result. Unlike the form wrapper, it
 * starts with isLoading, has no content function, and its onClear takes one argument.
 */
package app.detail;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Location;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationSearchViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class LocationSearchListLambda implements Function2 {
    public final boolean isLoading;
    public final ImmutableList locations;
    public final Location location;
    public final Market market;
    public final String query;
    public final int radius;
    public final String hint;
    public final boolean showMap;
    public final boolean showList;
    public final int limit;
    public final Function1 onSearch;
    public final Function1 onSelect;
    public final boolean enabled;
    public final boolean focused;
    /**
     * Function1, not Function0 as in the form wrapper, so a no-argument callback cannot be reused
     * here.
     */
    public final Function1 onClear;
    public final int titleRes;
    public final int labelRes;
    public final int spacing;

    /**
     * Assigns each argument to its field; no argument is validated or copied.
     */
    public LocationSearchListLambda(boolean isLoading, ImmutableList locations, Location location, Market market, String query, int radius, String hint, boolean showMap, boolean showList, int limit, Function1 onSearch, Function1 onSelect, boolean enabled, boolean focused, Function1 onClear, int titleRes, int labelRes, int spacing) {
        this.isLoading = isLoading;
        this.locations = locations;
        this.location = location;
        this.market = market;
        this.query = query;
        this.radius = radius;
        this.hint = hint;
        this.showMap = showMap;
        this.showList = showList;
        this.limit = limit;
        this.onSearch = onSearch;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.focused = focused;
        this.onClear = onClear;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
        this.spacing = spacing;
    }

    /**
     * Casts the incoming arguments to Composer and Integer before forwarding; other types throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Argument order follows the target; the three trailing ints and the boolean pairs compile
        // if swapped, so keep them aligned.
        return LocationSearchViewKt.locationSearchList(this.isLoading, this.locations, this.location, this.market, this.query, this.radius, this.hint, this.showMap, this.showList, this.limit, this.onSearch, this.onSelect, this.enabled, this.focused, this.onClear, this.titleRes, this.labelRes, this.spacing, (Composer) composer, (Integer) changed);
    }
}
