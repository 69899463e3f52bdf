/*
 * Keeps the fifteen arguments of the delivery address edit content and replays them whenever it is
 * called with a Composer and an int flag word. Nothing is computed at construction. invoke sends
 * the stored values, in constructor order, to
 * CheckoutEditDeliveryAddressScreenKt.editDeliveryAddressContent, followed by the cast Composer
 * and the unboxed flags, and returns its result. Its fields and their order match the business
 * address holder exactly and only the target function differs, so a change to the target's
 * parameter list needs matching changes to the constructor and the call here.
 */
package app.checkout.deliveryaddress;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.editDeliveryAddress.CheckoutEditDeliveryAddressScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DeliveryAddressEditInvoker implements Function2 {
    public final State state;
    public final CheckoutState checkoutState;
    public final MutableStateFlow stateFlow;
    public final ScrollState scrollState;
    public final Market market;
    public final Function0 action;
    public final Function1 consumer;
    public final MutableStateFlow secondStateFlow;
    public final Function4 handler;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final IValidator validator;
    public final int changed;
    public final int changed1;
    /**
     * The three int fields are copied in at construction and passed on as is, never inspected
     * here.
     */
    public final int defaults;

    public DeliveryAddressEditInvoker(State state, CheckoutState checkoutState, MutableStateFlow stateFlow, ScrollState scrollState, Market market, Function0 action, Function1 consumer, MutableStateFlow secondStateFlow, Function4 handler, Function0 secondAction, Function0 thirdAction, IValidator validator, int changed, int changed1, int defaults) {
        this.state = state;
        this.checkoutState = checkoutState;
        this.stateFlow = stateFlow;
        this.scrollState = scrollState;
        this.market = market;
        this.action = action;
        this.consumer = consumer;
        this.secondStateFlow = secondStateFlow;
        this.handler = handler;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.validator = validator;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // A non-Composer first argument or a non-Integer second argument throws
        // ClassCastException; a null flags throws NullPointerException when unboxed.
        return CheckoutEditDeliveryAddressScreenKt.editDeliveryAddressContent(this.state, this.checkoutState, this.stateFlow, this.scrollState, this.market, this.action, this.consumer, this.secondStateFlow, this.handler, this.secondAction, this.thirdAction, this.validator, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
