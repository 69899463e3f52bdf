/*
 * Holds the seventeen inputs of a brand list block and exposes them as a one-argument Kotlin
 * function over a LazyListScope. Invoke casts its single argument to LazyListScope, appends it
 * after the stored values and returns whatever ContentBlockBrandListViewKt.populateLazyList
 * returns; there is no Composer parameter, unlike the two-argument wrappers in this package.
 */
package app.ui.contentblocks;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.contentBlocks.ContentBlockBrandList;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockBrandListViewKt;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockCategoryListViewNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Adds the brand list items to a lazy list scope from the captured arguments.
 */
public final class BrandListContent implements Function1 {
    /**
     * The three State holders are passed as objects, not read here, so this class fixes none of
     * their values at construction; the holder the caller created is the one the callee receives.
     */
    public final State isLoadingState;
    public final State isEmptyState;
    public final State hasMoreState;
    public final Catalog catalog;
    public final ImmutableList brands;
    public final ImmutableList featuredBrands;
    /**
     * Both StateFlow references are forwarded as is; this class neither collects them nor stores
     * their current values.
     */
    public final StateFlow itemsFlow;
    public final Function2 onItemClick;
    public final StateFlow loadingFlow;
    public final Function1 onLoadMore;
    public final ContentBlockCategoryListViewNavigationParameters navigationParameters;
    public final ContentTracking contentTracking;
    public final ContentBlockBrandList contentBlock;
    public final String title;
    public final Market market;
    public final Function1 onHeaderClick;
    public final Function1 onFooterClick;

    /**
     * Argument order here puts the three State holders first, while CategoryListContent takes
     * catalog first and its hasMore and isEmpty holders near the end; copying a call between the
     * two needs reordering.
     */
    public BrandListContent(State isLoadingState, State isEmptyState, State hasMoreState, Catalog catalog, ImmutableList brands, ImmutableList featuredBrands, StateFlow itemsFlow, Function2 onItemClick, StateFlow loadingFlow, Function1 onLoadMore, ContentBlockCategoryListViewNavigationParameters navigationParameters, ContentTracking contentTracking, ContentBlockBrandList contentBlock, String title, Market market, Function1 onHeaderClick, Function1 onFooterClick) {
        this.isLoadingState = isLoadingState;
        this.isEmptyState = isEmptyState;
        this.hasMoreState = hasMoreState;
        this.catalog = catalog;
        this.brands = brands;
        this.featuredBrands = featuredBrands;
        this.itemsFlow = itemsFlow;
        this.onItemClick = onItemClick;
        this.loadingFlow = loadingFlow;
        this.onLoadMore = onLoadMore;
        this.navigationParameters = navigationParameters;
        this.contentTracking = contentTracking;
        this.contentBlock = contentBlock;
        this.title = title;
        this.market = market;
        this.onHeaderClick = onHeaderClick;
        this.onFooterClick = onFooterClick;
    }

    @Override
    public final Object invoke(Object p0) {
        // A non-LazyListScope argument fails the cast with ClassCastException before
        // populateLazyList runs.
        return ContentBlockBrandListViewKt.populateLazyList(this.isLoadingState, this.isEmptyState, this.hasMoreState, this.catalog, this.brands, this.featuredBrands, this.itemsFlow, this.onItemClick, this.loadingFlow, this.onLoadMore, this.navigationParameters, this.contentTracking, this.contentBlock, this.title, this.market, this.onHeaderClick, this.onFooterClick, (LazyListScope) p0);
    }
}
