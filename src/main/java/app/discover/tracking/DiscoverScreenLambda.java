/*
 * Captures thirteen values when built. Each time it is invoked with a LazyListScope, it passes
 * them plus that scope to DiscoverScreenKt.discoverScreenItems and returns the result. The fields
 * are public and final, so repeated calls reuse the same view model, lists and state holders. What
 * changes between calls is only what those holders contain, for example a new value in
 * selectedState or scrollState. No logic runs here beyond the cast and the call.
 */
package app.discover.tracking;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;

import com.calsanix.domain.model.catalog.CatalogLoadingState;
import com.calsanix.domain.model.tracking.TrackingItemListName;
import com.calsanix.domain.tracking.ScreenTrackingInformation;
import com.calsanix.ui.views.screens.browsecategories.CategoriesState;
import com.calsanix.ui.views.screens.discover.DiscoverScreenKt;
import com.calsanix.ui.views.screens.discover.DiscoverScreenNavigationParameters;
import com.calsanix.ui.views.screens.discover.DiscoverViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.ImmutableList;

public final class DiscoverScreenLambda implements Function1 {
    public final DiscoverViewModel viewModel;
    public final CatalogLoadingState loadingState;
    public final ImmutableList sections;
    public final ImmutableList items;
    public final MutableState selectedState;
    public final DiscoverScreenNavigationParameters navigationParams;
    public final ScreenTrackingInformation trackingInfo;
    public final TrackingItemListName trackingListName;
    public final FocusManager focusManager;
    public final CategoriesState categoriesState;
    public final State scrollState;
    /**
     * Boxed rather than int, so both this field and count may be null; the class never unboxes
     * them, so a null reaches discoverScreenItems unchanged.
     */
    public final Integer selectedIndex;
    public final Integer count;

    /**
     * Assigns every argument to its field as given, with no null or range checks; a count of -1,
     * for example, is stored and forwarded unchanged.
     */
    public DiscoverScreenLambda(DiscoverViewModel viewModel,
                                CatalogLoadingState loadingState,
                                ImmutableList sections,
                                ImmutableList items,
                                MutableState selectedState,
                                DiscoverScreenNavigationParameters navigationParams,
                                ScreenTrackingInformation trackingInfo,
                                TrackingItemListName trackingListName,
                                FocusManager focusManager,
                                CategoriesState categoriesState,
                                State scrollState,
                                Integer selectedIndex,
                                Integer count) {
        this.viewModel = viewModel;
        this.loadingState = loadingState;
        this.sections = sections;
        this.items = items;
        this.selectedState = selectedState;
        this.navigationParams = navigationParams;
        this.trackingInfo = trackingInfo;
        this.trackingListName = trackingListName;
        this.focusManager = focusManager;
        this.categoriesState = categoriesState;
        this.scrollState = scrollState;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    @Override
    public final Object invoke(Object p) {
        // The scope goes last, after the thirteen captured values in constructor order; a p that
        // is not a LazyListScope throws ClassCastException before discoverScreenItems runs.
        return DiscoverScreenKt.discoverScreenItems(viewModel, loadingState, sections, items, selectedState,
            navigationParams, trackingInfo, trackingListName, focusManager, categoriesState, scrollState,
            selectedIndex, count, (LazyListScope) p);
    }
}
