/*
 * Keeps the arguments of one recomposeCheckoutInformationEditable call and reissues that call each
 * time invoke runs with a composer and changed value. The constructor is the only writer of the
 * fields and invoke the only reader, passing them in declaration order followed by the two invoke
 * arguments. Because every field is final, repeated invokes forward the same references and values
 * each time.
 */
package checkout.information;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.common.CheckoutInformationState;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.information.CheckoutInformationEditableKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class CheckoutInformationEditableContent implements Function2 {
   /**
    * Both stateFlow and errorsFlow are kept as flow objects, so a replay sees their current
    * contents rather than the contents present at construction.
    */
   public final MutableStateFlow stateFlow;
   public final Context context;
   public final FocusManager focusManager;
   public final SoftwareKeyboardController keyboardController;
   public final FormValidator formValidator;
   public final CheckoutInformationState informationState;
   /**
    * isEnabled is copied by value and stays fixed for the life of this object.
    */
   public final boolean isEnabled;
   public final Market market;
   /**
    * The callbacks are stored and forwarded but not called from this class.
    */
   public final Function1 onValueChange;
   public final Function1 onNext;
   public final Function1 onValidate;
   public final Function0 onDone;
   public final MutableStateFlow errorsFlow;
   public final Function4 content;
   /**
    * Passed back unchanged; this class neither reads nor combines these bits.
    */
   public final int changedBits;
   public final int defaultBits;
   public final int flags;

   public CheckoutInformationEditableContent(MutableStateFlow stateFlow, Context context, FocusManager focusManager, SoftwareKeyboardController keyboardController, FormValidator formValidator, CheckoutInformationState informationState, boolean isEnabled, Market market, Function1 onValueChange, Function1 onNext, Function1 onValidate, Function0 onDone, MutableStateFlow errorsFlow, Function4 content, int changedBits, int defaultBits, int flags) {
      this.stateFlow = stateFlow;
      this.context = context;
      this.focusManager = focusManager;
      this.keyboardController = keyboardController;
      this.formValidator = formValidator;
      this.informationState = informationState;
      this.isEnabled = isEnabled;
      this.market = market;
      this.onValueChange = onValueChange;
      this.onNext = onNext;
      this.onValidate = onValidate;
      this.onDone = onDone;
      this.errorsFlow = errorsFlow;
      this.content = content;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
      this.flags = flags;
   }

   /**
    * The Object parameters are cast to Composer and Integer; a mismatched type raises
    * ClassCastException before the composable runs.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return CheckoutInformationEditableKt.recomposeCheckoutInformationEditable(this.stateFlow, this.context, this.focusManager, this.keyboardController, this.formValidator, this.informationState, this.isEnabled, this.market, this.onValueChange, this.onNext, this.onValidate, this.onDone, this.errorsFlow, this.content, this.changedBits, this.defaultBits, this.flags, (Composer)composer, (Integer)changed);
   }
}
