/*
 * Holds one argument set for invokeCheckoutPayment, covering checkout state, basket, amounts,
 * payment provider and methods, flags and the step callbacks, and replays it on invoke. The
 * constructor copies each argument into a final field; invoke forwards them in that same order,
 * then the composer and changed value it receives. Only two trailing ints, changedBits and
 * defaultBits, are carried.
 */
package checkout.payment;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.user.Market;
import com.calsanix.domain.model.user.PaymentSettings;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.payment.CheckoutPaymentKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class CheckoutPaymentContent implements Function2 {
   public final CheckoutState checkoutState;
   public final MutableStateFlow stateFlow;
   public final Market market;
   public final Basket basket;
   public final Double subtotal;
   /**
    * subtotal and total are nullable Double values forwarded unchanged; nothing here computes or
    * checks them.
    */
   public final Double total;
   public final PaymentSettings.PaymentServiceProvider provider;
   /**
    * paymentMethods is typed as ImmutableList, so the list handed on can't be modified through
    * that interface.
    */
   public final ImmutableList paymentMethods;
   /**
    * isEnabled, isLoading and isEditable are copied by value when the object is built.
    */
   public final boolean isEnabled;
   public final boolean isLoading;
   public final boolean isEditable;
   public final Function1 onSelect;
   public final Function1 onEdit;
   public final Function1 onSubmit;
   public final Function0 onBack;
   public final Function0 onCancel;
   public final int changedBits;
   public final int defaultBits;

   public CheckoutPaymentContent(CheckoutState checkoutState, MutableStateFlow stateFlow, Market market, Basket basket, Double subtotal, Double total, PaymentSettings.PaymentServiceProvider provider, ImmutableList paymentMethods, boolean isEnabled, boolean isLoading, boolean isEditable, Function1 onSelect, Function1 onEdit, Function1 onSubmit, Function0 onBack, Function0 onCancel, int changedBits, int defaultBits) {
      this.checkoutState = checkoutState;
      this.stateFlow = stateFlow;
      this.market = market;
      this.basket = basket;
      this.subtotal = subtotal;
      this.total = total;
      this.provider = provider;
      this.paymentMethods = paymentMethods;
      this.isEnabled = isEnabled;
      this.isLoading = isLoading;
      this.isEditable = isEditable;
      this.onSelect = onSelect;
      this.onEdit = onEdit;
      this.onSubmit = onSubmit;
      this.onBack = onBack;
      this.onCancel = onCancel;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   /**
    * Casts the generic arguments to Composer and Integer; a mismatched type throws
    * ClassCastException before delegation.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return CheckoutPaymentKt.invokeCheckoutPayment(this.checkoutState, this.stateFlow, this.market, this.basket, this.subtotal, this.total, this.provider, this.paymentMethods, this.isEnabled, this.isLoading, this.isEditable, this.onSelect, this.onEdit, this.onSubmit, this.onBack, this.onCancel, this.changedBits, this.defaultBits, (Composer)composer, (Integer)changed);
   }
}
