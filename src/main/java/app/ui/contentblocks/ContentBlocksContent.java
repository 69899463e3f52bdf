/*
 * Captures fifteen inputs of the content blocks view behind Function2. Each invoke forwards them
 * in field order, with the Composer and Integer it is given, to
 * ContentBlocksViewKt.invokePagedExperienceBlocks and returns the result.
 */
package app.ui.contentblocks;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.ContentBlocks;
import com.calsanix.domain.model.contentBlocks.ContentId;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockViewNavigationParameters;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlocksViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs the content blocks view composable with its captured arguments.
 */
public final class ContentBlocksContent implements Function2 {
    /**
     * A ContentBlocks value is held rather than a single ContentBlock, and unlike
     * ContentBlockContent no PagerState is captured or forwarded here.
     */
    public final ContentBlocks contentBlocks;
    public final ContentId contentId;
    public final Market market;
    public final boolean enabled;
    public final Function1 onClick;
    public final ContentBlockViewNavigationParameters navigationParameters;
    /**
     * onItemClick is a raw Function1 and onLoadMore a raw Function2, the reverse of
     * ContentBlockContent; reusing a callback across the two requires adapting it to the other
     * arity.
     */
    public final Function1 onItemClick;
    public final ContentTracking contentTracking;
    public final StateFlow itemsFlow;
    public final Function2 onLoadMore;
    public final StateFlow loadingFlow;
    /**
     * onRetry is stored and forwarded only; nothing in this class calls it.
     */
    public final Function1 onRetry;
    public final String title;
    /**
     * Only start and end paddings are captured; there is no top padding slot, unlike
     * ContentBlockContent.
     */
    public final int paddingStart;
    public final int paddingEnd;

    public ContentBlocksContent(ContentBlocks contentBlocks, ContentId contentId, Market market, boolean enabled, Function1 onClick, ContentBlockViewNavigationParameters navigationParameters, Function1 onItemClick, ContentTracking contentTracking, StateFlow itemsFlow, Function2 onLoadMore, StateFlow loadingFlow, Function1 onRetry, String title, int paddingStart, int paddingEnd) {
        this.contentBlocks = contentBlocks;
        this.contentId = contentId;
        this.market = market;
        this.enabled = enabled;
        this.onClick = onClick;
        this.navigationParameters = navigationParameters;
        this.onItemClick = onItemClick;
        this.contentTracking = contentTracking;
        this.itemsFlow = itemsFlow;
        this.onLoadMore = onLoadMore;
        this.loadingFlow = loadingFlow;
        this.onRetry = onRetry;
        this.title = title;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // A p0 that is not a Composer or a p1 that is not an Integer throws ClassCastException.
        return ContentBlocksViewKt.invokePagedExperienceBlocks(this.contentBlocks, this.contentId, this.market, this.enabled, this.onClick, this.navigationParameters, this.onItemClick, this.contentTracking, this.itemsFlow, this.onLoadMore, this.loadingFlow, this.onRetry, this.title, this.paddingStart, this.paddingEnd, (Composer) p0, (Integer) p1);
    }
}
