/*
 * Captures fifteen inputs of the favorites screen and replays them through Function2. Each invoke
 * forwards them in field order, plus the Composer and Integer it receives, to
 * FavoritesScreenKt.invokeFavoritesScreen and returns that result.
 */
package app.ui.favorites;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.calsanix.ui.views.screens.favorite.FavoritesScreenKt;
import com.calsanix.ui.views.screens.profile.ProfileScreenNavigationParameters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Re-runs the favorites screen composable with its captured arguments.
 */
public final class FavoritesScreenContent implements Function2 {
    /**
     * Both State holders are forwarded as objects, so their values are never read or frozen here.
     */
    public final State isLoadingState;
    public final State favoritesState;
    /**
     * The same LazyListState instance goes to the callee on every invoke, since it is fixed at
     * construction.
     */
    public final LazyListState listState;
    public final ProfileScreenNavigationParameters navigationParameters;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final StateFlow itemsFlow;
    public final Function2 onItemClick;
    public final StateFlow errorFlow;
    public final Function1 onRefresh;
    /**
     * A resource id kept as a raw int and forwarded without validation.
     */
    public final int emptyTextRes;
    /**
     * header is itself a raw Function2, passed through as a value; this class never invokes it.
     */
    public final Function2 header;
    public final int paddingStart;
    public final int paddingEnd;
    public final int paddingTop;

    /**
     * onBack and onRetry are adjacent Function0 parameters, so swapping them compiles and silently
     * swaps the two actions.
     */
    public FavoritesScreenContent(State isLoadingState, State favoritesState, LazyListState listState, ProfileScreenNavigationParameters navigationParameters, Function0 onBack, Function0 onRetry, StateFlow itemsFlow, Function2 onItemClick, StateFlow errorFlow, Function1 onRefresh, int emptyTextRes, Function2 header, int paddingStart, int paddingEnd, int paddingTop) {
        this.isLoadingState = isLoadingState;
        this.favoritesState = favoritesState;
        this.listState = listState;
        this.navigationParameters = navigationParameters;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.itemsFlow = itemsFlow;
        this.onItemClick = onItemClick;
        this.errorFlow = errorFlow;
        this.onRefresh = onRefresh;
        this.emptyTextRes = emptyTextRes;
        this.header = header;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.paddingTop = paddingTop;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Unchecked casts of p0 and p1 to Composer and Integer.
        return FavoritesScreenKt.invokeFavoritesScreen(this.isLoadingState, this.favoritesState, this.listState, this.navigationParameters, this.onBack, this.onRetry, this.itemsFlow, this.onItemClick, this.errorFlow, this.onRefresh, this.emptyTextRes, this.header, this.paddingStart, this.paddingEnd, this.paddingTop, (Composer) p0, (Integer) p1);
    }
}
