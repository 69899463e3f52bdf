/*
 * Captures every value a browse-categories search screen needs, then replays them into
 * BrowseCategoriesSearchViewKt.recomposeBrowseCategoriesSearchContent when invoked with a Composer
 * and an int. The class implements the Kotlin two-argument function type, so it can be handed to
 * code that expects such a lambda and called again later with the same captured values. All fields
 * are public, final and set only in the constructor, so each call sees the same references.
 * Objects they point to, such as the StateFlows or the LazyListState, can still change between
 * calls.
 */
package app.browse;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.catalog.CatalogLoadingState;
import com.calsanix.domain.model.tracking.TrackingItemListName;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.browsecategories.BrowseCategoriesScreenNavigationParameters;
import com.calsanix.ui.views.screens.browsecategories.views.BrowseCategoriesSearchViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Field order mirrors the target method's parameter order. Several callbacks share a type
 * (onRefresh and onBack are both Function0), so swapping them would still compile but route the
 * wrong action.
 */
public final class BrowseCategoriesComposeInvoker implements Function2 {
    public final Catalog catalog;
    public final CatalogLoadingState loadingState;
    public final Function0 onRefresh;
    public final StateFlow searchFlow;
    public final Function2 onItemClick;
    public final StateFlow bannerFlow;
    public final Function1 onCategorySelected;
    public final BrowseCategoriesScreenNavigationParameters navigationParameters;
    public final ScreenTrackingInformation trackingInfo;
    public final TrackingItemListName trackingListName;
    public final LazyListState listState;
    public final long headerHeight;
    public final PaddingValues paddingValues;
    public final Function1 onLoadMore;
    public final Function0 onBack;
    public final int columnCount;
    public final int spanCount;
    public final int displayFlags;

    public BrowseCategoriesComposeInvoker(Catalog catalog, CatalogLoadingState loadingState, Function0 onRefresh, StateFlow searchFlow, Function2 onItemClick, StateFlow bannerFlow, Function1 onCategorySelected, BrowseCategoriesScreenNavigationParameters navigationParameters, ScreenTrackingInformation trackingInfo, TrackingItemListName trackingListName, LazyListState listState, long headerHeight, PaddingValues paddingValues, Function1 onLoadMore, Function0 onBack, int columnCount, int spanCount, int displayFlags) {
        this.catalog = catalog;
        this.loadingState = loadingState;
        this.onRefresh = onRefresh;
        this.searchFlow = searchFlow;
        this.onItemClick = onItemClick;
        this.bannerFlow = bannerFlow;
        this.onCategorySelected = onCategorySelected;
        this.navigationParameters = navigationParameters;
        this.trackingInfo = trackingInfo;
        this.trackingListName = trackingListName;
        this.listState = listState;
        this.headerHeight = headerHeight;
        this.paddingValues = paddingValues;
        this.onLoadMore = onLoadMore;
        this.onBack = onBack;
        this.columnCount = columnCount;
        this.spanCount = spanCount;
        this.displayFlags = displayFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is cast to Composer and obj2 unboxed from Integer; a value of another type throws
        // ClassCastException, and a null obj2 throws NullPointerException before the target is
        // reached. The target's result is returned unchanged.
        return BrowseCategoriesSearchViewKt.recomposeBrowseCategoriesSearchContent(this.catalog, this.loadingState, this.onRefresh, this.searchFlow, this.onItemClick, this.bannerFlow, this.onCategorySelected, this.navigationParameters, this.trackingInfo, this.trackingListName, this.listState, this.headerHeight, this.paddingValues, this.onLoadMore, this.onBack, this.columnCount, this.spanCount, this.displayFlags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
