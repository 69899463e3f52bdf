/*
 * Stores the empty-basket view's inputs: free-shipping info, market, basket, recommended items,
 * flows, callbacks, a message and two paddings. When invoked with a Composer and an Integer, it
 * passes all thirteen values with those two arguments to
 * EmptyBasketViewKt.updateEmptyBasketWithRecommendations and returns its result. The basket object
 * and basketFlow travel separately, so the target gets both the fixed value captured here and the
 * flow itself.
 */
package basket;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.checkout.CheapestFreeShipping;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.basket.EmptyBasketViewKt;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.StateFlow;

public final class EmptyBasketLambda implements Function2 {
    public final Basket basket;
    public final Market market;
    public final CheapestFreeShipping freeShipping;
    public final Function1 onDismiss;
    public final Function1 onAction;
    public final Function2 onCheckout;
    public final ImmutableList items;
    public final int paddingTop;
    public final ProductCarouselNavigationParameters navigationParameters;
    /**
     * Forwarded exactly as given; no null or empty check happens in this class.
     */
    public final String message;
    public final StateFlow basketFlow;
    public final int paddingBottom;
    public final StateFlow shippingFlow;

    /**
     * Order follows the target call. paddingTop comes before paddingBottom and both are plain
     * ints, so swapping them at a call site compiles but swaps the paddings. For example, passing
     * 24 then 8 gives a top padding of 24 and a bottom padding of 8.
     */
    public EmptyBasketLambda(CheapestFreeShipping freeShipping, Market market, Basket basket, Function1 onAction, ImmutableList items, ProductCarouselNavigationParameters navigationParameters, StateFlow basketFlow, Function2 onCheckout, StateFlow shippingFlow, Function1 onDismiss, String message, int paddingTop, int paddingBottom) {
        this.freeShipping = freeShipping;
        this.market = market;
        this.basket = basket;
        this.onAction = onAction;
        this.items = items;
        this.navigationParameters = navigationParameters;
        this.basketFlow = basketFlow;
        this.onCheckout = onCheckout;
        this.shippingFlow = shippingFlow;
        this.onDismiss = onDismiss;
        this.message = message;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Casts t to Composer and t2 to Integer; other types throw ClassCastException. The result of
     * the target is returned as is.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return EmptyBasketViewKt.updateEmptyBasketWithRecommendations(this.freeShipping, this.market, this.basket, this.onAction, this.items, this.navigationParameters, this.basketFlow, this.onCheckout, this.shippingFlow, this.onDismiss, this.message, this.paddingTop, this.paddingBottom, (Composer)t, (Integer)t2);
    }
}
