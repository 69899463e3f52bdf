/*
 * Captures a product, variant, store list, search status and selection callbacks, and replays them
 * into StoreInventoryScreenKt.recomposeStoreInventoryContent each time it is invoked with a
 * Composer and an int. As a Kotlin two-argument function it can be handed over as a lambda and
 * called repeatedly with the same captured values. Every field is public, final and assigned once
 * in the constructor.
 */
package app.store;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.detailedPoduct.DetailedProduct;
import com.calsanix.domain.model.detailedPoduct.DetailedVariant;
import com.calsanix.domain.model.store.StoreLocationSearchResultStatus;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.store.storeInventory.StoreInventoryScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

/**
 * The fields include three booleans and three ints. Java would accept any two of the same type
 * swapped, so the constructor and the call must keep the target's parameter order.
 */
public final class StoreInventoryComposeInvoker implements Function2 {
    public final boolean isLoading;
    public final boolean isInStock;
    public final String storeQuery;
    public final StoreLocationSearchResultStatus searchStatus;
    public final DetailedProduct product;
    public final DetailedVariant variant;
    public final ImmutableList stores;
    public final Market market;
    public final int quantity;
    public final Function1 onStoreSelected;
    public final Function1 onVariantSelected;
    public final boolean isFavorite;
    public final Function1 onRetry;
    public final int selectedIndex;
    public final int changedFlags;

    public StoreInventoryComposeInvoker(boolean isLoading, boolean isInStock, String storeQuery, StoreLocationSearchResultStatus searchStatus, DetailedProduct product, DetailedVariant variant, ImmutableList stores, Market market, int quantity, Function1 onStoreSelected, Function1 onVariantSelected, boolean isFavorite, Function1 onRetry, int selectedIndex, int changedFlags) {
        this.isLoading = isLoading;
        this.isInStock = isInStock;
        this.storeQuery = storeQuery;
        this.searchStatus = searchStatus;
        this.product = product;
        this.variant = variant;
        this.stores = stores;
        this.market = market;
        this.quantity = quantity;
        this.onStoreSelected = onStoreSelected;
        this.onVariantSelected = onVariantSelected;
        this.isFavorite = isFavorite;
        this.onRetry = onRetry;
        this.selectedIndex = selectedIndex;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts obj to Composer and unboxes obj2 from Integer; mismatched types throw
        // ClassCastException, and a null obj2 throws NullPointerException.
        return StoreInventoryScreenKt.recomposeStoreInventoryContent(this.isLoading, this.isInStock, this.storeQuery, this.searchStatus, this.product, this.variant, this.stores, this.market, this.quantity, this.onStoreSelected, this.onVariantSelected, this.isFavorite, this.onRetry, this.selectedIndex, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
