/*
 * Stores fourteen values for an editable delivery row and, when called as a two-argument Kotlin
 * function, passes them with the composer and changed arguments to
 * CheckoutDeliveryEditableViewKt.deliveryRow, returning that call's result. Fields are set once
 * and only read by invoke.
 */
package checkout;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Shipping;
import com.calsanix.ui.views.screens.checkout.common.CheckoutDeliveryState;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.delivery.CheckoutDeliveryEditableViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CheckoutDeliveryEditableLambda implements Function2 {
    public final int selectedIndex;
    /**
     * Boxed, so null can be stored and forwarded, unlike the primitive selectedIndex.
     */
    public final Integer maxLength;
    public final boolean enabled;
    public final Shipping shipping;
    public final CheckoutState checkoutState;
    public final CheckoutDeliveryState deliveryState;
    /**
     * A nested two-argument function with the same shape as this class, forwarded untouched to the
     * target.
     */
    public final Function2 content;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final Function0 onConfirm;
    public final Function1 onChange;
    public final Function1 onError;
    public final int titleRes;
    public final int labelRes;

    /**
     * Stores arguments as given without checks; selectedIndex is not range-checked against
     * anything here.
     */
    public CheckoutDeliveryEditableLambda(int selectedIndex, Integer maxLength, boolean enabled, Shipping shipping, CheckoutState checkoutState, CheckoutDeliveryState deliveryState, Function2 content, Function0 onBack, Function1 onSelect, Function0 onConfirm, Function1 onChange, Function1 onError, int titleRes, int labelRes) {
        this.selectedIndex = selectedIndex;
        this.maxLength = maxLength;
        this.enabled = enabled;
        this.shipping = shipping;
        this.checkoutState = checkoutState;
        this.deliveryState = deliveryState;
        this.content = content;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onChange = onChange;
        this.onError = onError;
        this.titleRes = titleRes;
        this.labelRes = labelRes;
    }

    /**
     * Casts the raw arguments to Composer and Integer; other types raise ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Positional call: the four Function1 and Function0 callbacks must stay in the target's
        // order, because swapping two of the same type still compiles.
        return CheckoutDeliveryEditableViewKt.deliveryRow(this.selectedIndex, this.maxLength, this.enabled, this.shipping, this.checkoutState, this.deliveryState, this.content, this.onBack, this.onSelect, this.onConfirm, this.onChange, this.onError, this.titleRes, this.labelRes, (Composer) composer, (Integer) changed);
    }
}
