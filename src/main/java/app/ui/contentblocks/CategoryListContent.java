/*
 * Holds the seventeen inputs of a category list block and exposes them as a one-argument Kotlin
 * function taking a LazyListScope. Invoke casts that argument, adds it after the stored values and
 * returns what ContentBlockCategoryListViewKt.contentBlockCategoryListViewItems returns; no
 * Composer is passed.
 */
package app.ui.contentblocks;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.contentBlocks.ContentBlockCategoryList;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockCategoryListViewKt;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockCategoryListViewNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Adds the category list items to a lazy list scope from the captured arguments.
 */
public final class CategoryListContent implements Function1 {
    public final Catalog catalog;
    /**
     * isLoadingState, hasMoreState and isEmptyState are forwarded as State holders, so no value is
     * read or fixed when the object is built.
     */
    public final State isLoadingState;
    /**
     * categories and featuredCategories are stored as the references passed in, without copying,
     * and this class never iterates them.
     */
    public final ImmutableList categories;
    public final ImmutableList featuredCategories;
    public final StateFlow itemsFlow;
    public final Function2 onItemClick;
    public final StateFlow loadingFlow;
    public final Function1 onLoadMore;
    /**
     * The navigation parameters, tracking data and content block are passed through untouched;
     * this class reads none of their fields.
     */
    public final ContentBlockCategoryListViewNavigationParameters navigationParameters;
    public final ContentTracking contentTracking;
    public final ContentBlockCategoryList contentBlock;
    public final String title;
    public final Market market;
    public final State hasMoreState;
    public final State isEmptyState;
    public final Function1 onHeaderClick;
    public final Function1 onFooterClick;

    /**
     * Order differs from BrandListContent: catalog leads and the hasMore and isEmpty holders come
     * after market, so the two constructors cannot share an argument list; same-typed State
     * neighbours swapped by mistake still compile.
     */
    public CategoryListContent(Catalog catalog, State isLoadingState, ImmutableList categories, ImmutableList featuredCategories, StateFlow itemsFlow, Function2 onItemClick, StateFlow loadingFlow, Function1 onLoadMore, ContentBlockCategoryListViewNavigationParameters navigationParameters, ContentTracking contentTracking, ContentBlockCategoryList contentBlock, String title, Market market, State hasMoreState, State isEmptyState, Function1 onHeaderClick, Function1 onFooterClick) {
        this.catalog = catalog;
        this.isLoadingState = isLoadingState;
        this.categories = categories;
        this.featuredCategories = featuredCategories;
        this.itemsFlow = itemsFlow;
        this.onItemClick = onItemClick;
        this.loadingFlow = loadingFlow;
        this.onLoadMore = onLoadMore;
        this.navigationParameters = navigationParameters;
        this.contentTracking = contentTracking;
        this.contentBlock = contentBlock;
        this.title = title;
        this.market = market;
        this.hasMoreState = hasMoreState;
        this.isEmptyState = isEmptyState;
        this.onHeaderClick = onHeaderClick;
        this.onFooterClick = onFooterClick;
    }

    @Override
    public final Object invoke(Object p0) {
        // ClassCastException if the argument is not a LazyListScope.
        return ContentBlockCategoryListViewKt.contentBlockCategoryListViewItems(this.catalog, this.isLoadingState, this.categories, this.featuredCategories, this.itemsFlow, this.onItemClick, this.loadingFlow, this.onLoadMore, this.navigationParameters, this.contentTracking, this.contentBlock, this.title, this.market, this.hasMoreState, this.isEmptyState, this.onHeaderClick, this.onFooterClick, (LazyListScope) p0);
    }
}
