/*
 * Bundles fifteen values for the checkout delivery screen and, when invoked as a two-argument
 * Kotlin function, forwards them in constructor order, followed by the composer and changed
 * arguments, to CheckoutDeliveryViewKt.renderCheckoutDeliveryView. The stored MutableStateFlow is
 * shared with whoever created it, so the target and that creator see the same flow.
 */
package checkout;

import androidx.compose.runtime.Composer;

import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState;
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.delivery.CheckoutDeliveryViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CheckoutDeliveryViewLambda implements Function2 {
    /**
     * Kept by reference: values emitted to this flow by the creator are seen through the same
     * instance when the target runs.
     */
    public final MutableStateFlow stateFlow;
    public final CheckoutBoxState boxState;
    public final CheckoutState checkoutState;
    public final CheckoutDeliveryState deliveryState;
    public final boolean enabled;
    /**
     * A nested two-argument function forwarded to the target; it is not called here.
     */
    public final Function2 content;
    /**
     * Four no-argument callbacks sit next to each other; their order must match the target, since
     * a swap would compile.
     */
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function0 onEdit;
    public final Function0 onRetry;
    public final Function1 onChange;
    public final Function1 onSelect;
    public final Function1 onError;
    public final int titleRes;
    public final int labelRes;

    /**
     * Assigns each argument to a final field; nothing is validated or copied.
     */
    public CheckoutDeliveryViewLambda(MutableStateFlow stateFlow, CheckoutBoxState boxState, CheckoutState checkoutState, CheckoutDeliveryState deliveryState, boolean enabled, Function2 content, Function0 onBack, Function0 onNext, Function0 onEdit, Function0 onRetry, Function1 onChange, Function1 onSelect, Function1 onError, int titleRes, int labelRes) {
        this.stateFlow = stateFlow;
        this.boxState = boxState;
        this.checkoutState = checkoutState;
        this.deliveryState = deliveryState;
        this.enabled = enabled;
        this.content = content;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onEdit = onEdit;
        this.onRetry = onRetry;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.onError = onError;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }

    /**
     * Casts composer to Composer and changed to Integer; wrong types throw ClassCastException
     * before forwarding.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Returns the target's result as is; the argument order must track its parameter list.
        return CheckoutDeliveryViewKt.renderCheckoutDeliveryView(this.stateFlow, this.boxState, this.checkoutState, this.deliveryState, this.enabled, this.content, this.onBack, this.onNext, this.onEdit, this.onRetry, this.onChange, this.onSelect, this.onError, this.titleRes, this.labelRes, (Composer) composer, (Integer) changed);
    }
}
