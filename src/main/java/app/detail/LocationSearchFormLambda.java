/*
 * Captures twenty-one values for a location search form and, when invoked as a two-argument Kotlin
 * function, passes them with the composer and changed arguments to
 * LocationSearchViewKt.locationSearchForm. Nothing is computed here: fields are set once in the
 * constructor and read only by invoke, which returns the target's result.
 */
package app.detail;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Location;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.LocationSearchViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class LocationSearchFormLambda implements Function2 {
    public final String title;
    public final String subtitle;
    /**
     * radius and limit are stored without any range check; zero or negative values reach the
     * target unchanged.
     */
    public final int radius;
    public final String query;
    public final ImmutableList locations;
    public final Location location;
    public final String hint;
    public final boolean isLoading;
    public final Market market;
    public final boolean showMap;
    public final boolean showList;
    public final int limit;
    /**
     * The same two-argument function shape as this class, so another wrapper like this one can be
     * passed in and forwarded as nested content.
     */
    public final Function2 content;
    public final Function1 onSearch;
    /**
     * Takes no arguments here, whereas the list wrapper's onClear takes one; the two callbacks are
     * not interchangeable.
     */
    public final Function0 onClear;
    public final boolean enabled;
    public final boolean focused;
    public final Function1 onSelect;
    public final int titleRes;
    public final int labelRes;
    public final int spacing;

    /**
     * Stores every argument as given; the locations list and callbacks are shared with the caller,
     * not copied.
     */
    public LocationSearchFormLambda(String title, String subtitle, int radius, String query, ImmutableList locations, Location location, String hint, boolean isLoading, Market market, boolean showMap, boolean showList, int limit, Function2 content, Function1 onSearch, Function0 onClear, boolean enabled, boolean focused, Function1 onSelect, int titleRes, int labelRes, int spacing) {
        this.title = title;
        this.subtitle = subtitle;
        this.radius = radius;
        this.query = query;
        this.locations = locations;
        this.location = location;
        this.hint = hint;
        this.isLoading = isLoading;
        this.market = market;
        this.showMap = showMap;
        this.showList = showList;
        this.limit = limit;
        this.content = content;
        this.onSearch = onSearch;
        this.onClear = onClear;
        this.enabled = enabled;
        this.focused = focused;
        this.onSelect = onSelect;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
        this.spacing = spacing;
    }

    /**
     * Casts composer to Composer and changed to Integer; wrong types throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Positional forwarding: the order must track the target, and the many adjacent booleans
        // and ints would compile if swapped but pass wrong values.
        return LocationSearchViewKt.locationSearchForm(this.title, this.subtitle, this.radius, this.query, this.locations, this.location, this.hint, this.isLoading, this.market, this.showMap, this.showList, this.limit, this.content, this.onSearch, this.onClear, this.enabled, this.focused, this.onSelect, this.titleRes, this.labelRes, this.spacing, (Composer) composer, (Integer) changed);
    }
}
