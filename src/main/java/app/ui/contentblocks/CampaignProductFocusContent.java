/*
 * Captures the fourteen inputs of the campaign product focus block and replays them through
 * Function2. Each invoke passes them in field order, then the Composer and Integer it gets, to
 * ContentBlockCampaignProductFocusViewKt.contentBlockCampaignProductFocusViewEntry and returns
 * that result.
 */
package app.ui.contentblocks;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.managers.favorite.FavoriteState;
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus;
import com.calsanix.domain.model.contentBlocks.reusable.ContentTracking;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockCampaignProductFocusViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs the campaign product focus block composable with its captured arguments.
 */
public final class CampaignProductFocusContent implements Function2 {
    public final ContentBlockCampaignProductFocus contentBlock;
    /**
     * Callbacks use raw Function1, Function2 and Function3 types, so the compiler checks only how
     * many arguments each takes; a mismatch in argument types surfaces only at run time, not here.
     */
    public final Function1 onClick;
    public final Function1 onFavoriteClick;
    public final Function2 onAddToCart;
    public final Function3 onImageClick;
    public final StateFlow itemsFlow;
    public final Function2 onCartAction;
    public final Function3 onShareAction;
    public final Function1 onTrackClick;
    public final ContentTracking contentTracking;
    public final String title;
    public final FavoriteState favoriteState;
    /**
     * Plain ints handed through unchanged; this class applies no unit conversion or range check.
     */
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * onClick and onFavoriteClick are adjacent Function1 parameters, so passing them in the wrong
     * order compiles and silently swaps what each does.
     */
    public CampaignProductFocusContent(ContentBlockCampaignProductFocus contentBlock, Function1 onClick, Function1 onFavoriteClick, Function2 onAddToCart, Function3 onImageClick, StateFlow itemsFlow, Function2 onCartAction, Function3 onShareAction, Function1 onTrackClick, ContentTracking contentTracking, String title, FavoriteState favoriteState, int paddingStart, int paddingEnd) {
        this.contentBlock = contentBlock;
        this.onClick = onClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onAddToCart = onAddToCart;
        this.onImageClick = onImageClick;
        this.itemsFlow = itemsFlow;
        this.onCartAction = onCartAction;
        this.onShareAction = onShareAction;
        this.onTrackClick = onTrackClick;
        this.contentTracking = contentTracking;
        this.title = title;
        this.favoriteState = favoriteState;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // The Composer and Integer casts are unchecked; wrong argument types throw
        // ClassCastException.
        return ContentBlockCampaignProductFocusViewKt.contentBlockCampaignProductFocusViewEntry(this.contentBlock, this.onClick, this.onFavoriteClick, this.onAddToCart, this.onImageClick, this.itemsFlow, this.onCartAction, this.onShareAction, this.onTrackClick, this.contentTracking, this.title, this.favoriteState, this.paddingStart, this.paddingEnd, (Composer) p0, (Integer) p1);
    }
}
