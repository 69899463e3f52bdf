/*
 * Holds fifteen values for choosing a parcel-shop drop point and, when invoked as a two-argument
 * Kotlin function, forwards them with the composer and changed arguments to
 * CheckoutSelectDropPointParcelShopScreenKt.renderCheckoutSelectDropPointParcelShopContent. The
 * constructor only stores; invoke returns the target's result.
 */
package app.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.checkout.DropPoint;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.delivery.droppoint.CheckoutSelectDropPointParcelShopScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class ParcelShopSelectLambda implements Function2 {
    /**
     * A State reference rather than a value, so the target reads whatever value the state holds
     * when invoke runs, not at construction.
     */
    public final State state;
    public final String query;
    public final boolean enabled;
    public final ImmutableList dropPoints;
    /**
     * The current selection, which may be null since it is stored without a check.
     */
    public final DropPoint dropPoint;
    public final Market market;
    public final Function1 onSelect;
    public final Function1 onSearch;
    public final boolean isLoading;
    public final Function0 onRetry;
    public final boolean showMap;
    public final Function1 onChange;
    public final int titleRes;
    public final int labelRes;
    public final int spacing;

    /**
     * Every argument is kept as passed; lists and callbacks are shared with the caller.
     */
    public ParcelShopSelectLambda(State state, String query, boolean enabled, ImmutableList dropPoints, DropPoint dropPoint, Market market, Function1 onSelect, Function1 onSearch, boolean isLoading, Function0 onRetry, boolean showMap, Function1 onChange, int titleRes, int labelRes, int spacing) {
        this.state = state;
        this.query = query;
        this.enabled = enabled;
        this.dropPoints = dropPoints;
        this.dropPoint = dropPoint;
        this.market = market;
        this.onSelect = onSelect;
        this.onSearch = onSearch;
        this.isLoading = isLoading;
        this.onRetry = onRetry;
        this.showMap = showMap;
        this.onChange = onChange;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
        this.spacing = spacing;
    }

    /**
     * Casts composer and changed to Composer and Integer; mismatched types throw
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Keep this order matched to the target's parameters, since the three Function1 fields and
        // three trailing ints would compile if swapped.
        return CheckoutSelectDropPointParcelShopScreenKt.renderCheckoutSelectDropPointParcelShopContent(this.state, this.query, this.enabled, this.dropPoints, this.dropPoint, this.market, this.onSelect, this.onSearch, this.isLoading, this.onRetry, this.showMap, this.onChange, this.titleRes, this.labelRes, this.spacing, (Composer) composer, (Integer) changed);
    }
}
