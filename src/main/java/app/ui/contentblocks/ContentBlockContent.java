/*
 * Captures sixteen inputs of a single content block view and replays them through Function2. Each
 * invoke passes them in field order, then the Composer and Integer it receives, to
 * ContentBlockViewKt.invokeContentBlockView and returns that result, reusing the same stored
 * values on every call.
 */
package app.ui.contentblocks;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.contentBlocks.ContentBlock;
import com.calsanix.domain.model.contentBlocks.ContentId;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockViewKt;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockViewNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs the content block view composable with its captured arguments.
 */
public final class ContentBlockContent implements Function2 {
    public final ContentBlock contentBlock;
    public final ContentId contentId;
    public final Market market;
    public final boolean enabled;
    /**
     * The PagerState object is held by reference, so every invoke hands the callee the same pager
     * instance given at construction.
     */
    public final PagerState pagerState;
    public final Function1 onClick;
    public final ContentBlockViewNavigationParameters navigationParameters;
    public final ContentTracking contentTracking;
    /**
     * itemsFlow and loadingFlow are forwarded as StateFlow references; this class does not collect
     * them.
     */
    public final StateFlow itemsFlow;
    /**
     * Here onItemClick is a Function2 and onLoadMore a Function1; ContentBlocksContent uses the
     * opposite arities, so callbacks from one will not compile in the other without adapting.
     */
    public final Function2 onItemClick;
    public final StateFlow loadingFlow;
    public final Function1 onLoadMore;
    public final String title;
    /**
     * Three adjacent int paddings; swapping them still compiles and silently changes the spacing.
     */
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;

    public ContentBlockContent(ContentBlock contentBlock, ContentId contentId, Market market, boolean enabled, PagerState pagerState, Function1 onClick, ContentBlockViewNavigationParameters navigationParameters, ContentTracking contentTracking, StateFlow itemsFlow, Function2 onItemClick, StateFlow loadingFlow, Function1 onLoadMore, String title, int paddingStart, int paddingEnd, int paddingTop) {
        this.contentBlock = contentBlock;
        this.contentId = contentId;
        this.market = market;
        this.enabled = enabled;
        this.pagerState = pagerState;
        this.onClick = onClick;
        this.navigationParameters = navigationParameters;
        this.contentTracking = contentTracking;
        this.itemsFlow = itemsFlow;
        this.onItemClick = onItemClick;
        this.loadingFlow = loadingFlow;
        this.onLoadMore = onLoadMore;
        this.title = title;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // p0 and p1 are cast to Composer and Integer unchecked.
        return ContentBlockViewKt.invokeContentBlockView(this.contentBlock, this.contentId, this.market, this.enabled, this.pagerState, this.onClick, this.navigationParameters, this.contentTracking, this.itemsFlow, this.onItemClick, this.loadingFlow, this.onLoadMore, this.title, this.paddingStart, this.paddingEnd, this.paddingTop, (Composer) p0, (Integer) p1);
    }
}
