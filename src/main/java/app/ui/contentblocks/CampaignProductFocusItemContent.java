/*
 * Captures the fourteen inputs of one product focus item behind Function2. Each invoke forwards
 * them in field order, followed by the Composer and Integer it receives, to
 * ContentBlockCampaignProductFocusViewKt.productFocusViewEntry and returns the result.
 */
package app.ui.contentblocks;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.managers.favorite.FavoriteState;
import com.calsanix.domain.model.contentBlocks.ContentBlockCampaignProductFocus;
import com.calsanix.domain.model.tracking.ActionTrackingInformation;
import com.calsanix.ui.views.reusable.contentBlocks.ContentBlockCampaignProductFocusViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs a single product focus item composable with its captured arguments.
 */
public final class CampaignProductFocusItemContent implements Function2 {
    public final ContentBlockCampaignProductFocus.ProductFocus productFocus;
    public final String title;
    public final Function1 onClick;
    public final Function1 onFavoriteClick;
    /**
     * Here onAddToCart is a Function1 and onImageClick a Function2, each one argument fewer than
     * the same-named callbacks of CampaignProductFocusContent, so a callback taken from that
     * constructor will not compile here without adapting it.
     */
    public final Function1 onAddToCart;
    public final Function2 onImageClick;
    public final Function3 onShareAction;
    public final StateFlow itemsFlow;
    public final Function1 onTrackClick;
    /**
     * Tracking is split into a raw Function2 callback and a separate ActionTrackingInformation
     * value; this class never calls the callback itself, it only forwards both.
     */
    public final Function2 actionTracking;
    public final ActionTrackingInformation actionTrackingInformation;
    public final FavoriteState favoriteState;
    public final int paddingStart;
    public final int paddingEnd;

    /**
     * title is second here but eleventh in CampaignProductFocusContent, so argument lists for the
     * two cannot be copied across without reordering.
     */
    public CampaignProductFocusItemContent(ContentBlockCampaignProductFocus.ProductFocus productFocus, String title, Function1 onClick, Function1 onFavoriteClick, Function1 onAddToCart, Function2 onImageClick, Function3 onShareAction, StateFlow itemsFlow, Function1 onTrackClick, Function2 actionTracking, ActionTrackingInformation actionTrackingInformation, FavoriteState favoriteState, int paddingStart, int paddingEnd) {
        this.productFocus = productFocus;
        this.title = title;
        this.onClick = onClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onAddToCart = onAddToCart;
        this.onImageClick = onImageClick;
        this.onShareAction = onShareAction;
        this.itemsFlow = itemsFlow;
        this.onTrackClick = onTrackClick;
        this.actionTracking = actionTracking;
        this.actionTrackingInformation = actionTrackingInformation;
        this.favoriteState = favoriteState;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Casts of p0 to Composer and p1 to Integer are unchecked and throw ClassCastException on
        // other types.
        return ContentBlockCampaignProductFocusViewKt.productFocusViewEntry(this.productFocus, this.title, this.onClick, this.onFavoriteClick, this.onAddToCart, this.onImageClick, this.onShareAction, this.itemsFlow, this.onTrackClick, this.actionTracking, this.actionTrackingInformation, this.favoriteState, this.paddingStart, this.paddingEnd, (Composer) p0, (Integer) p1);
    }
}
