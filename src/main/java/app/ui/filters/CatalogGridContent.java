/*
 * Captures fourteen inputs of one catalog grid item, including a ConstraintLayoutScope, and
 * replays them through Function2. Each invoke passes them in field order, followed by the Composer
 * and Integer it receives, to CatalogGridViewKt.invokeCatalogGridItem and returns that result.
 */
package app.ui.filters;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.product.ListingProduct;
import com.calsanix.domain.model.tracking.TrackingItemListName;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewKt;
import com.calsanix.ui.views.reusable.catalog.CatalogGridViewNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs a catalog grid item composable with its captured arguments.
 */
public final class CatalogGridContent implements Function2 {
    /**
     * The scope stored here is the one forwarded on every invoke, regardless of where the function
     * is later called.
     */
    public final ConstraintLayoutScope scope;
    public final ListingProduct product;
    public final Catalog catalog;
    /**
     * pagingFlow and loadingFlow are both raw StateFlow references with no type argument, so
     * swapping them compiles; this class never collects either.
     */
    public final StateFlow pagingFlow;
    public final Function2 onItemClick;
    public final StateFlow loadingFlow;
    public final Function1 onLoadMore;
    public final CatalogGridViewNavigationParameters navigationParameters;
    /**
     * Tracking inputs arrive in three forms, a list name, a content tracking value and screen
     * tracking information; all are forwarded untouched.
     */
    public final TrackingItemListName listName;
    public final String listTitle;
    public final ContentTracking contentTracking;
    public final ScreenTrackingInformation trackingInfo;
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * References are stored without null checks or copies.
     */
    public CatalogGridContent(ConstraintLayoutScope scope, ListingProduct product, Catalog catalog, StateFlow pagingFlow, Function2 onItemClick, StateFlow loadingFlow, Function1 onLoadMore, CatalogGridViewNavigationParameters navigationParameters, TrackingItemListName listName, String listTitle, ContentTracking contentTracking, ScreenTrackingInformation trackingInfo, int paddingStart, int paddingEnd) {
        this.scope = scope;
        this.product = product;
        this.catalog = catalog;
        this.pagingFlow = pagingFlow;
        this.onItemClick = onItemClick;
        this.loadingFlow = loadingFlow;
        this.onLoadMore = onLoadMore;
        this.navigationParameters = navigationParameters;
        this.listName = listName;
        this.listTitle = listTitle;
        this.contentTracking = contentTracking;
        this.trackingInfo = trackingInfo;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 and p1 are cast without checks to Composer and Integer; other types throw
        // ClassCastException.
        return CatalogGridViewKt.invokeCatalogGridItem(this.scope, this.product, this.catalog, this.pagingFlow, this.onItemClick, this.loadingFlow, this.onLoadMore, this.navigationParameters, this.listName, this.listTitle, this.contentTracking, this.trackingInfo, this.paddingStart, this.paddingEnd, (Composer) p0, (Integer) p1);
    }
}
