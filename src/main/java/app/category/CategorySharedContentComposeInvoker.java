/*
 * Captures the arguments for a category screen's shared content and replays them into
 * CategorySharedContentViewKt.recomposeCategorySharedContent each time it is invoked with a
 * Composer and an int. Implementing the Kotlin two-argument function type lets it stand in for a
 * composable lambda. Constructor arguments land in public final fields and are forwarded in the
 * same order. This includes the nested content function, which is passed on as a Function2 without
 * being called here.
 */
package app.category;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.catalog.Catalog;
import com.calsanix.domain.model.search.Category;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.category.views.CategorySharedContentViewKt;
import com.calsanix.ui.views.screens.category.views.CategorySharedContentViewNavigationParameters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class CategorySharedContentComposeInvoker implements Function2 {
    public final Catalog catalog;
    public final Category category;
    public final Market market;
    public final Function0 onBack;
    public final Function0 onFilter;
    public final CategorySharedContentViewNavigationParameters navigationParameters;
    /**
     * A primitive boolean, so it can never be null when forwarded.
     */
    public final boolean showHeader;
    public final Function0 onSort;
    public final StateFlow productsFlow;
    public final Function2 content;
    public final StateFlow filtersFlow;
    public final Function1 onProductClick;
    public final Function0 onRetry;
    public final int columnCount;
    /**
     * Forwarded as-is alongside the int supplied at invocation; the two are separate arguments, so
     * neither replaces the other.
     */
    public final int changedFlags;

    public CategorySharedContentComposeInvoker(Catalog catalog, Category category, Market market, Function0 onBack, Function0 onFilter, CategorySharedContentViewNavigationParameters navigationParameters, boolean showHeader, Function0 onSort, StateFlow productsFlow, Function2 content, StateFlow filtersFlow, Function1 onProductClick, Function0 onRetry, int columnCount, int changedFlags) {
        this.catalog = catalog;
        this.category = category;
        this.market = market;
        this.onBack = onBack;
        this.onFilter = onFilter;
        this.navigationParameters = navigationParameters;
        this.showHeader = showHeader;
        this.onSort = onSort;
        this.productsFlow = productsFlow;
        this.content = content;
        this.filtersFlow = filtersFlow;
        this.onProductClick = onProductClick;
        this.onRetry = onRetry;
        this.columnCount = columnCount;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts obj to Composer and unboxes obj2 from Integer; a wrong type throws
        // ClassCastException, and a null obj2 throws NullPointerException.
        return CategorySharedContentViewKt.recomposeCategorySharedContent(this.catalog, this.category, this.market, this.onBack, this.onFilter, this.navigationParameters, this.showHeader, this.onSort, this.productsFlow, this.content, this.filtersFlow, this.onProductClick, this.onRetry, this.columnCount, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
