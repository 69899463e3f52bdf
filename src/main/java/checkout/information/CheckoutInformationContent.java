/*
 * Freezes one set of arguments for CheckoutInformationSection and replays the call when invoked
 * with a composer and a changed value. Data moves one way: the constructor copies each argument
 * into a final field, and invoke reads them back in the same order, adding the composer and
 * changed value last. The two MutableStateFlow fields and the callbacks are held by reference, so
 * a replay sees whatever those objects hold or do at replay time, not at capture time.
 */
package checkout.information;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.common.CheckoutBoxState;
import com.calsanix.ui.views.screens.checkout.common.CheckoutState;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.information.CheckoutInformationKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class CheckoutInformationContent implements Function2 {
   public final CheckoutBoxState boxState;
   public final boolean isExpanded;
   /**
    * Keeping the flow itself rather than a snapshot of its value lets a replay read the value
    * current at that moment.
    */
   public final MutableStateFlow stateFlow;
   public final Context context;
   public final FocusManager focusManager;
   public final SoftwareKeyboardController keyboardController;
   public final FormValidator formValidator;
   public final CheckoutState checkoutState;
   public final Market market;
   /**
    * Plain booleans are copied by value, so a replay uses each flag as it was when this object was
    * built.
    */
   public final boolean isLoading;
   public final Function1 onFieldChanged;
   public final Function0 onBack;
   public final Function0 onContinue;
   public final Function1 onStepChanged;
   public final Function0 onCancel;
   public final Function1 onError;
   public final MutableStateFlow errorsFlow;
   public final Function4 content;
   /**
    * Forwarded exactly as captured; this class never reads these bits.
    */
   public final int changedBits;
   public final int defaultBits;
   public final int flags;

   public CheckoutInformationContent(CheckoutBoxState boxState, boolean isExpanded, MutableStateFlow stateFlow, Context context, FocusManager focusManager, SoftwareKeyboardController keyboardController, FormValidator formValidator, CheckoutState checkoutState, Market market, boolean isLoading, Function1 onFieldChanged, Function0 onBack, Function0 onContinue, Function1 onStepChanged, Function0 onCancel, Function1 onError, MutableStateFlow errorsFlow, Function4 content, int changedBits, int defaultBits, int flags) {
      this.boxState = boxState;
      this.isExpanded = isExpanded;
      this.stateFlow = stateFlow;
      this.context = context;
      this.focusManager = focusManager;
      this.keyboardController = keyboardController;
      this.formValidator = formValidator;
      this.checkoutState = checkoutState;
      this.market = market;
      this.isLoading = isLoading;
      this.onFieldChanged = onFieldChanged;
      this.onBack = onBack;
      this.onContinue = onContinue;
      this.onStepChanged = onStepChanged;
      this.onCancel = onCancel;
      this.onError = onError;
      this.errorsFlow = errorsFlow;
      this.content = content;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
      this.flags = flags;
   }

   /**
    * Casts the generic arguments to Composer and Integer; a wrong runtime type throws
    * ClassCastException before CheckoutInformationSection is reached.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return CheckoutInformationKt.CheckoutInformationSection(this.boxState, this.isExpanded, this.stateFlow, this.context, this.focusManager, this.keyboardController, this.formValidator, this.checkoutState, this.market, this.isLoading, this.onFieldChanged, this.onBack, this.onContinue, this.onStepChanged, this.onCancel, this.onError, this.errorsFlow, this.content, this.changedBits, this.defaultBits, this.flags, (Composer)composer, (Integer)changed);
   }
}
