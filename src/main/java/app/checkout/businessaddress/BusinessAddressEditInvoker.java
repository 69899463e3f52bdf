/*
 * Holds the fifteen values needed to draw the business delivery address edit content and hands
 * them over when called with a Composer and an int flag word. The constructor only stores its
 * arguments. invoke passes them to CheckoutEditBusinessDeliveryAddressScreenKt.renderContent in
 * the order they were received, appends the two call arguments, and returns that function's
 * result. Every field is final and set once, so each call forwards the same references, and any
 * updates arrive through the captured State and flows themselves.
 */
package app.checkout.businessaddress;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.editBusinessDeliveryAddress.CheckoutEditBusinessDeliveryAddressScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class BusinessAddressEditInvoker implements Function2 {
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
     * changed, changed1 and defaults are stored as given and forwarded untouched; no code here
     * reads or changes their bits.
     */
    public final int defaults;

    public BusinessAddressEditInvoker(State state, CheckoutState checkoutState, MutableStateFlow stateFlow, ScrollState scrollState, Market market, Function0 action, Function1 consumer, MutableStateFlow secondStateFlow, Function4 handler, Function0 secondAction, Function0 thirdAction, IValidator validator, int changed, int changed1, int defaults) {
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
        // composer must be a Composer and flags an Integer, or the casts throw ClassCastException;
        // a null flags fails with NullPointerException on unboxing.
        return CheckoutEditBusinessDeliveryAddressScreenKt.renderContent(this.state, this.checkoutState, this.stateFlow, this.scrollState, this.market, this.action, this.consumer, this.secondStateFlow, this.handler, this.secondAction, this.thirdAction, this.validator, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
