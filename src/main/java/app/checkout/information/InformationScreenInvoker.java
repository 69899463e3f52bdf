/*
 * Captures the eighteen inputs of the edit information content and supplies them when called with
 * a Composer and an int flag word. These are two State values, a CheckoutState, two
 * MutableStateFlows, a scroll state, the market, three zero-argument actions, three one-argument
 * consumers, a four-argument handler, a validator and three ints. invoke forwards them in
 * constructor order to CheckoutEditInformationScreenKt.CheckoutEditInformationContentCall, appends
 * the cast Composer and unboxed flags, and returns its result. The constructor does no checking,
 * so null arguments are stored and passed on as they are.
 */
package app.checkout.information;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditInformationScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class InformationScreenInvoker implements Function2 {
    public final State state;
    public final State secondState;
    public final CheckoutState checkoutState;
    public final MutableStateFlow stateFlow;
    public final ScrollState scrollState;
    public final Market market;
    public final Function0 action;
    public final Function1 consumer;
    /**
     * The three Function1 fields fill distinct parameter slots. They all share the raw Function1
     * type, so swapping two of them at construction would route callbacks to the wrong parameter
     * without any compile error.
     */
    public final Function1 secondConsumer;
    public final Function1 thirdConsumer;
    public final Function0 secondAction;
    public final MutableStateFlow secondStateFlow;
    public final Function4 handler;
    public final Function0 thirdAction;
    public final IValidator validator;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public InformationScreenInvoker(State state, State secondState, CheckoutState checkoutState, MutableStateFlow stateFlow, ScrollState scrollState, Market market, Function0 action, Function1 consumer, Function1 secondConsumer, Function1 thirdConsumer, Function0 secondAction, MutableStateFlow secondStateFlow, Function4 handler, Function0 thirdAction, IValidator validator, int changed, int changed1, int defaults) {
        this.state = state;
        this.secondState = secondState;
        this.checkoutState = checkoutState;
        this.stateFlow = stateFlow;
        this.scrollState = scrollState;
        this.market = market;
        this.action = action;
        this.consumer = consumer;
        this.secondConsumer = secondConsumer;
        this.thirdConsumer = thirdConsumer;
        this.secondAction = secondAction;
        this.secondStateFlow = secondStateFlow;
        this.handler = handler;
        this.thirdAction = thirdAction;
        this.validator = validator;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Wrong argument types throw ClassCastException; a null flags throws NullPointerException
        // on unboxing.
        return CheckoutEditInformationScreenKt.CheckoutEditInformationContentCall(this.state, this.secondState, this.checkoutState, this.stateFlow, this.scrollState, this.market, this.action, this.consumer, this.secondConsumer, this.thirdConsumer, this.secondAction, this.secondStateFlow, this.handler, this.thirdAction, this.validator, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
