/*
 * Stores the inputs for the empty-basket recommendations list. When invoked with a LazyListScope,
 * it hands the twelve stored values and that scope to
 * EmptyBasketViewKt.emptyBasketRecommendationsItems and returns its result. Unlike the Function2
 * types in this package, it takes a single argument, the list scope, and no Composer.
 */
package basket;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListScope;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.checkout.CheapestFreeShipping;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.basket.EmptyBasketViewKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

public final class EmptyBasketLazyListContent implements Function1 {
    public final Basket basket;
    public final Market market;
    public final CheapestFreeShipping shippingInfo;
    public final Function1 onDismiss;
    public final StateFlow shippingFlow;
    public final Function1 onAction;
    public final Function2 onCheckout;
    public final String emptyMessage;
    public final StateFlow basketFlow;
    /**
     * This ColumnScope is passed along with the later LazyListScope. The target therefore receives
     * two scopes: this one, fixed at construction, and the list scope supplied on each call.
     */
    public final ColumnScope columnScope;
    public final ImmutableList items;
    public final ProductCarouselNavigationParameters navigationParameters;

    /**
     * shippingInfo is the first parameter and columnScope the last, mirroring the target's
     * signature. invoke appends the LazyListScope after them.
     */
    public EmptyBasketLazyListContent(CheapestFreeShipping shippingInfo, Basket basket, Market market, ImmutableList items, ProductCarouselNavigationParameters navigationParameters, StateFlow basketFlow, Function2 onCheckout, StateFlow shippingFlow, Function1 onAction, String emptyMessage, Function1 onDismiss, ColumnScope columnScope) {
        this.shippingInfo = shippingInfo;
        this.basket = basket;
        this.market = market;
        this.items = items;
        this.navigationParameters = navigationParameters;
        this.basketFlow = basketFlow;
        this.onCheckout = onCheckout;
        this.shippingFlow = shippingFlow;
        this.onAction = onAction;
        this.emptyMessage = emptyMessage;
        this.onDismiss = onDismiss;
        this.columnScope = columnScope;
    }

    /**
     * Any argument that is not a LazyListScope fails the cast with ClassCastException.
     */
    @Override
    public final Object invoke(Object t) {
        return EmptyBasketViewKt.emptyBasketRecommendationsItems(this.shippingInfo, this.basket, this.market, this.items, this.navigationParameters, this.basketFlow, this.onCheckout, this.shippingFlow, this.onAction, this.emptyMessage, this.onDismiss, this.columnScope, (LazyListScope)t);
    }
}
