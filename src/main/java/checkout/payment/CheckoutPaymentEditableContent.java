/*
 * Captures the arguments for invokeCheckoutPaymentEditable and replays that call when invoked with
 * a composer and changed value. Compared with CheckoutPaymentContent it holds a
 * CheckoutPaymentState instead of a CheckoutState and has no isEditable flag or onCancel callback,
 * so the two argument lists differ in more than length. Fields are final and set once in the
 * constructor, and invoke passes them on in declaration order.
 */
package checkout.payment;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.user.Market;
import com.calsanix.domain.model.user.PaymentSettings;
import com.calsanix.ui.views.screens.checkout.common.CheckoutPaymentState;
import com.calsanix.ui.views.screens.checkout.payment.CheckoutPaymentEditableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class CheckoutPaymentEditableContent implements Function2 {
   public final MutableStateFlow stateFlow;
   public final CheckoutPaymentState paymentState;
   public final Market market;
   public final Basket basket;
   /**
    * Both amounts are boxed Double and may carry null through to the composable.
    */
   public final Double subtotal;
   public final Double total;
   public final PaymentSettings.PaymentServiceProvider provider;
   public final ImmutableList paymentMethods;
   public final boolean isEnabled;
   public final boolean isLoading;
   /**
    * The callbacks are held and forwarded, never called from this class.
    */
   public final Function1 onSelect;
   public final Function1 onEdit;
   public final Function1 onSubmit;
   public final Function0 onBack;
   /**
    * Passed through unchanged on each invoke.
    */
   public final int changedBits;
   public final int defaultBits;

   public CheckoutPaymentEditableContent(MutableStateFlow stateFlow, CheckoutPaymentState paymentState, Market market, Basket basket, Double subtotal, Double total, PaymentSettings.PaymentServiceProvider provider, ImmutableList paymentMethods, boolean isEnabled, boolean isLoading, Function1 onSelect, Function1 onEdit, Function1 onSubmit, Function0 onBack, int changedBits, int defaultBits) {
      this.stateFlow = stateFlow;
      this.paymentState = paymentState;
      this.market = market;
      this.basket = basket;
      this.subtotal = subtotal;
      this.total = total;
      this.provider = provider;
      this.paymentMethods = paymentMethods;
      this.isEnabled = isEnabled;
      this.isLoading = isLoading;
      this.onSelect = onSelect;
      this.onEdit = onEdit;
      this.onSubmit = onSubmit;
      this.onBack = onBack;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   /**
    * Casts composer and changed to Composer and Integer; another runtime type throws
    * ClassCastException before the call.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return CheckoutPaymentEditableKt.invokeCheckoutPaymentEditable(this.stateFlow, this.paymentState, this.market, this.basket, this.subtotal, this.total, this.provider, this.paymentMethods, this.isEnabled, this.isLoading, this.onSelect, this.onEdit, this.onSubmit, this.onBack, this.changedBits, this.defaultBits, (Composer)composer, (Integer)changed);
   }
}
