/*
 * Holds seventeen values fixed at construction and, when invoked as a two-argument function,
 * forwards all of them to EditBasketContentEntry, along with the composer and integer it receives.
 * Each field is public and final, so every call passes the same basket, callbacks, state flow and
 * flags. Different data needs a new instance, because nothing can be reassigned after the
 * constructor runs.
 */
package app.checkout;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.user.Market;
import com.calsanix.domain.model.user.PaymentSettings;
import com.calsanix.ui.views.screens.basket.ShippingState;
import com.calsanix.ui.views.screens.checkout.basket.EditBasketScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.collections.immutable.ImmutableSet;
import kotlinx.coroutines.flow.StateFlow;

public final class EditBasketScreenLambda implements Function2 {
    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument is cast to Composer and the second is unboxed from Integer. Any other
        // types throw ClassCastException, and a null second argument throws NullPointerException.
        // The fields go out in declaration order, ending with flags and modifiers just before the
        // composer.
        return EditBasketScreenKt.EditBasketContentEntry(
                this.basket, this.shippingState, this.market, this.paymentServiceProvider, this.items,
                this.onFirstAction, this.onSecondAction, this.onQuantityChange,
                this.onRemoveItem, this.onShippingSelect, this.onPaymentSelect, this.onCheckout,
                this.onVoucherChange, this.checkoutState, this.expandedItems,
                this.flags, this.modifiers, (Composer) composer, ((Integer) changed).intValue());
    }

    /**
     * Stores every argument as given, with no copying or null checks, so the list, set and flow
     * stay shared with the caller.
     */
    public EditBasketScreenLambda(
        Basket basket,
        ShippingState shippingState,
        Market market,
        PaymentSettings.PaymentServiceProvider paymentServiceProvider,
        ImmutableList items,
        Function2 onFirstAction,
        Function2 onSecondAction,
        Function1 onQuantityChange,
        Function1 onRemoveItem,
        Function1 onShippingSelect,
        Function1 onPaymentSelect,
        Function0 onCheckout,
        Function1 onVoucherChange,
        StateFlow checkoutState,
        ImmutableSet expandedItems,
        int flags,
        int modifiers
    ) {
        this.basket = basket;
        this.shippingState = shippingState;
        this.market = market;
        this.paymentServiceProvider = paymentServiceProvider;
        this.items = items;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.onQuantityChange = onQuantityChange;
        this.onRemoveItem = onRemoveItem;
        this.onShippingSelect = onShippingSelect;
        this.onPaymentSelect = onPaymentSelect;
        this.onCheckout = onCheckout;
        this.onVoucherChange = onVoucherChange;
        this.checkoutState = checkoutState;
        this.expandedItems = expandedItems;
        this.flags = flags;
        this.modifiers = modifiers;
    }

    public final Basket basket;

    public final ShippingState shippingState;

    public final Market market;

    public final PaymentSettings.PaymentServiceProvider paymentServiceProvider;

    /**
     * Raw collection type with no element type, so the compiler checks nothing about its contents.
     */
    public final ImmutableList items;

    public final Function2 onFirstAction;

    public final Function2 onSecondAction;

    public final Function1 onQuantityChange;

    public final Function1 onRemoveItem;

    public final Function1 onShippingSelect;

    public final Function1 onPaymentSelect;

    public final Function0 onCheckout;

    public final Function1 onVoucherChange;

    /**
     * The flow object itself is forwarded rather than its current value.
     */
    public final StateFlow checkoutState;

    public final ImmutableSet expandedItems;

    /**
     * Passed through unchanged as an int; this class never reads or alters it, and the same holds
     * for modifiers.
     */
    public final int flags;

    public final int modifiers;
}
