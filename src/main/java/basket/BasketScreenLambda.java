/*
 * Captures every input the basket screen needs at construction and replays them later. When
 * invoked with a Composer and an Integer, it forwards the twenty-one stored values plus those two
 * arguments to BasketScreenKt.updateBasketScreen and returns whatever that call returns. All
 * fields are final, so each invocation passes the same navigation parameters, flows, callbacks and
 * page numbers. A new instance is needed to change any of them.
 */
package basket;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.user.Market;
import com.calsanix.domain.model.user.PaymentSettings;
import com.calsanix.ui.views.screens.basket.BasketScreenKt;
import com.calsanix.ui.views.screens.basket.BasketScreenNavigationParameters;
import com.calsanix.ui.views.screens.basket.ShippingState;
import com.calsanix.ui.views.screens.productDetails.productCarousel.ProductCarouselNavigationParameters;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.collections.immutable.ImmutableSet;
import kotlinx.coroutines.flow.StateFlow;

public final class BasketScreenLambda implements Function2 {
    public final BasketScreenNavigationParameters basketNavigationParameters;
    public final Market market;
    public final PaymentSettings.PaymentServiceProvider paymentProvider;
    public final Function1 onDismiss;
    public final Function1 onShippingChange;
    public final ShippingState shippingState;
    public final ImmutableSet allowedMethods;
    public final Function0 onRetry;
    public final ProductCarouselNavigationParameters productNavigationParameters;
    public final Function1 onPaymentSelect;
    public final Function1 onQuantityChange;
    /**
     * The flow object itself is passed on rather than a value read from it, so the target receives
     * the StateFlow and not a snapshot.
     */
    public final StateFlow basketFlow;
    public final Function1 onRemove;
    public final Function2 onCheckout;
    public final int pageCount;
    public final Function2 onPayment;
    public final ImmutableList discountItems;
    public final ImmutableList items;
    public final StateFlow couponFlow;
    public final Function1 onApplyCode;
    /**
     * pageIndex and pageCount are forwarded as plain ints with no check here that the index lies
     * below the count; any range rule belongs to updateBasketScreen.
     */
    public final int pageIndex;

    /**
     * Parameter order matches the argument order of updateBasketScreen, not the field declaration
     * order. Keep the two in step when the target's signature changes, because several adjacent
     * parameters share a type (four Function1 callbacks in a row) and a swap would still compile.
     */
    public BasketScreenLambda(BasketScreenNavigationParameters basketNavigationParameters, ProductCarouselNavigationParameters productNavigationParameters, StateFlow basketFlow, ShippingState shippingState, Market market, PaymentSettings.PaymentServiceProvider paymentProvider, ImmutableList items, ImmutableList discountItems, Function2 onCheckout, Function2 onPayment, Function1 onRemove, Function1 onQuantityChange, Function1 onApplyCode, Function1 onShippingChange, Function0 onRetry, Function1 onPaymentSelect, StateFlow couponFlow, Function1 onDismiss, ImmutableSet allowedMethods, int pageIndex, int pageCount) {
        this.basketNavigationParameters = basketNavigationParameters;
        this.productNavigationParameters = productNavigationParameters;
        this.basketFlow = basketFlow;
        this.shippingState = shippingState;
        this.market = market;
        this.paymentProvider = paymentProvider;
        this.items = items;
        this.discountItems = discountItems;
        this.onCheckout = onCheckout;
        this.onPayment = onPayment;
        this.onRemove = onRemove;
        this.onQuantityChange = onQuantityChange;
        this.onApplyCode = onApplyCode;
        this.onShippingChange = onShippingChange;
        this.onRetry = onRetry;
        this.onPaymentSelect = onPaymentSelect;
        this.couponFlow = couponFlow;
        this.onDismiss = onDismiss;
        this.allowedMethods = allowedMethods;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }

    /**
     * Casts t to Composer and t2 to Integer, so any other argument types throw ClassCastException
     * before the screen function runs. The target's return value is handed back unchanged.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return BasketScreenKt.updateBasketScreen(this.basketNavigationParameters, this.productNavigationParameters, this.basketFlow, this.shippingState, this.market, this.paymentProvider, this.items, this.discountItems, this.onCheckout, this.onPayment, this.onRemove, this.onQuantityChange, this.onApplyCode, this.onShippingChange, this.onRetry, this.onPaymentSelect, this.couponFlow, this.onDismiss, this.allowedMethods, this.pageIndex, this.pageCount, (Composer)t, (Integer)t2);
    }
}
