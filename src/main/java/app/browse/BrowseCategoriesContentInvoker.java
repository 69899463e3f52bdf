/*
 * Holds the inputs for filling a lazy list with browse-categories entries and forwards them, with
 * the scope, to BrowseCategoriesSearchViewKt.addBrowseCategoriesItems when invoked with a
 * LazyListScope. As a one-argument Kotlin function it fits where a list-content lambda is
 * expected, with the scope supplied by the caller at each invocation. The constructor stores each
 * argument in a public final field, so repeated calls pass the same references.
 */
package app.browse;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.catalog.CatalogLoadingState;
import com.calsanix.domain.model.search.SearchRequest;
import com.calsanix.domain.model.tracking.TrackingItemListName;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesScreenNavigationParameters;
import com.calsanix.ui.views.screens.browsecategories.views.BrowseCategoriesSearchViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

/**
 * items and filters are ImmutableList instances, and the target receives the same references
 * captured here.
 */
public final class BrowseCategoriesContentInvoker implements Function1 {
    public final CatalogLoadingState loadingState;
    public final Catalog catalog;
    /**
     * Stored as the State holder itself, not as a value read from it, so this field does not
     * freeze a snapshot of the results.
     */
    public final State resultsState;
    public final ImmutableList items;
    public final ImmutableList filters;
    public final StateFlow searchFlow;
    public final Function2 onItemClick;
    public final StateFlow bannerFlow;
    public final Function1 onCategorySelected;
    public final BrowseCategoriesScreenNavigationParameters navigationParameters;
    public final TrackingItemListName trackingListName;
    public final ScreenTrackingInformation trackingInfo;
    /**
     * Typed as the Search variant of SearchRequestType, so only that variant can be captured here.
     */
    public final SearchRequest.SearchRequestType.Search searchRequest;
    public final Function1 onRetry;
    public final Function0 onClear;
    public final Function0 onBack;

    public BrowseCategoriesContentInvoker(CatalogLoadingState loadingState, Catalog catalog, State resultsState, ImmutableList items, ImmutableList filters, StateFlow searchFlow, Function2 onItemClick, StateFlow bannerFlow, Function1 onCategorySelected, BrowseCategoriesScreenNavigationParameters navigationParameters, TrackingItemListName trackingListName, ScreenTrackingInformation trackingInfo, SearchRequest.SearchRequestType.Search searchRequest, Function1 onRetry, Function0 onClear, Function0 onBack) {
        this.loadingState = loadingState;
        this.catalog = catalog;
        this.resultsState = resultsState;
        this.items = items;
        this.filters = filters;
        this.searchFlow = searchFlow;
        this.onItemClick = onItemClick;
        this.bannerFlow = bannerFlow;
        this.onCategorySelected = onCategorySelected;
        this.navigationParameters = navigationParameters;
        this.trackingListName = trackingListName;
        this.trackingInfo = trackingInfo;
        this.searchRequest = searchRequest;
        this.onRetry = onRetry;
        this.onClear = onClear;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj) {
        // The scope argument is cast to LazyListScope and passed last; any other argument type
        // throws ClassCastException. The return value comes straight from the target.
        return BrowseCategoriesSearchViewKt.addBrowseCategoriesItems(this.loadingState, this.catalog, this.resultsState, this.items, this.filters, this.searchFlow, this.onItemClick, this.bannerFlow, this.onCategorySelected, this.navigationParameters, this.trackingListName, this.trackingInfo, this.searchRequest, this.onRetry, this.onClear, this.onBack, (LazyListScope) obj);
    }
}
