/*
 * Captures the inputs of one product cell in the product assortment block, including a
 * ConstraintLayoutScope, and replays them through Function2. Each invoke forwards the fifteen
 * stored values in field order, then the Composer and Integer, to
 * ContentBlockProductAssortmentViewKt.renderProductCell and returns the result.
 */
package app.ui.contentblocks;

import androidx.compose.runtime.Composer;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import com.calsanix.domain.model.contentBlocks.ContentBlockProductAssortment;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.contentBlocks.reusable.IContentAppearance;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockProductAssortmentViewKt;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockProductAssortmentViewNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs a product cell of the product assortment block with its captured arguments.
 */
public final class ProductAssortmentContent implements Function2 {
    /**
     * The layout scope is fixed at construction; invoke always forwards this stored scope,
     * whatever context the function is later called from.
     */
    public final ConstraintLayoutScope scope;
    public final ContentBlockProductAssortment.Content.Product product;
    /**
     * A float passed through unchanged; this class applies no range check.
     */
    public final float weight;
    public final ContentTracking contentTracking;
    public final IContentAppearance appearance;
    /**
     * enabled and selected are adjacent booleans, so passing them in swapped order compiles and
     * silently exchanges their meanings.
     */
    public final boolean enabled;
    public final boolean selected;
    public final String title;
    public final ContentBlockProductAssortmentViewNavigationParameters navigationParameters;
    public final StateFlow itemsFlow;
    /**
     * onItemClick (Function2) and onLoadMore (Function1) have the same arities as in
     * ContentBlockContent, and are only forwarded, never called here.
     */
    public final Function2 onItemClick;
    public final Function1 onLoadMore;
    public final StateFlow loadingFlow;
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * All references are stored as passed, without null checks.
     */
    public ProductAssortmentContent(ConstraintLayoutScope scope, ContentBlockProductAssortment.Content.Product product, float weight, ContentTracking contentTracking, IContentAppearance appearance, boolean enabled, boolean selected, String title, ContentBlockProductAssortmentViewNavigationParameters navigationParameters, StateFlow itemsFlow, Function2 onItemClick, Function1 onLoadMore, StateFlow loadingFlow, int paddingStart, int paddingEnd) {
        this.scope = scope;
        this.product = product;
        this.weight = weight;
        this.contentTracking = contentTracking;
        this.appearance = appearance;
        this.enabled = enabled;
        this.selected = selected;
        this.title = title;
        this.navigationParameters = navigationParameters;
        this.itemsFlow = itemsFlow;
        this.onItemClick = onItemClick;
        this.onLoadMore = onLoadMore;
        this.loadingFlow = loadingFlow;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Casts of p0 and p1 to Composer and Integer are unchecked.
        return ContentBlockProductAssortmentViewKt.renderProductCell(this.scope, this.product, this.weight, this.contentTracking, this.appearance, this.enabled, this.selected, this.title, this.navigationParameters, this.itemsFlow, this.onItemClick, this.onLoadMore, this.loadingFlow, this.paddingStart, this.paddingEnd, (Composer) p0, (Integer) p1);
    }
}
