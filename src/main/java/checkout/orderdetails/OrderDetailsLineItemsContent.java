/*
 * Captures the arguments for invokeCheckoutOrderDetailsLineItems, including basket, market and the
 * three monetary amounts, and replays the call when invoked with a composer and changed value.
 * Unlike the other wrappers it carries only changedBits and defaultBits, with no third int, so its
 * argument list ends with modifier followed by those two.
 */
package checkout.orderdetails;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.calsanix.domain.model.checkout.Basket;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.orderdetails.OrderDetailsLineItemsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class OrderDetailsLineItemsContent implements Function2 {
   public final MutableStateFlow stateFlow;
   public final Basket basket;
   public final Market market;
   /**
    * The amounts are boxed Double, so each can be null, and that null is forwarded as is.
    */
   public final Double subtotal;
   public final Double discount;
   public final Double shipping;
   public final boolean isExpanded;
   public final boolean isEditable;
   /**
    * onEdit and onRemove are stored and forwarded, never called here.
    */
   public final Function0 onEdit;
   public final Function0 onRemove;
   public final Modifier modifier;
   public final int changedBits;
   public final int defaultBits;

   public OrderDetailsLineItemsContent(MutableStateFlow stateFlow, Basket basket, Market market, Double subtotal, Double discount, Double shipping, boolean isExpanded, boolean isEditable, Function0 onEdit, Function0 onRemove, Modifier modifier, int changedBits, int defaultBits) {
      this.stateFlow = stateFlow;
      this.basket = basket;
      this.market = market;
      this.subtotal = subtotal;
      this.discount = discount;
      this.shipping = shipping;
      this.isExpanded = isExpanded;
      this.isEditable = isEditable;
      this.onEdit = onEdit;
      this.onRemove = onRemove;
      this.modifier = modifier;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
   }

   /**
    * Casts composer to Composer and changed to Integer before forwarding; a mismatched type throws
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return OrderDetailsLineItemsKt.invokeCheckoutOrderDetailsLineItems(this.stateFlow, this.basket, this.market, this.subtotal, this.discount, this.shipping, this.isExpanded, this.isEditable, this.onEdit, this.onRemove, this.modifier, this.changedBits, this.defaultBits, (Composer)composer, (Integer)changed);
   }
}
