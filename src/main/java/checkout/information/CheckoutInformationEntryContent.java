/*
 * Records the arguments of a CheckoutInformationEntry call, including the entry's int position and
 * its FormEntry and FormData, and replays that call when invoked. invoke appends the supplied
 * composer and changed value after the captured arguments, keeping constructor order.
 */
package checkout.information;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.information.CheckoutInformationEntryKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

// Recomposition callback that re-invokes the composable with the captured arguments.
public final class CheckoutInformationEntryContent implements Function2 {
   public final Market market;
   public final FocusManager focusManager;
   /**
    * position is a primitive copy, so later changes to the caller's index don't reach a replay.
    */
   public final int position;
   public final Function0 onBack;
   public final FormValidator formValidator;
   public final MutableStateFlow stateFlow;
   public final FormEntry formEntry;
   public final FormData formData;
   public final Function1 onValueChange;
   public final Function0 onDone;
   /**
    * stateFlow and visibilityFlow are each forwarded as the same object, so a replay reads their
    * state as of that moment.
    */
   public final MutableStateFlow visibilityFlow;
   public final Function4 content;
   /**
    * Forwarded untouched along with defaultBits and flags.
    */
   public final int changedBits;
   public final int defaultBits;
   public final int flags;

   /**
    * No argument is checked for null here; whatever is passed is stored and forwarded as is.
    */
   public CheckoutInformationEntryContent(Market market, FocusManager focusManager, int position, Function0 onBack, FormValidator formValidator, MutableStateFlow stateFlow, FormEntry formEntry, FormData formData, Function1 onValueChange, Function0 onDone, MutableStateFlow visibilityFlow, Function4 content, int changedBits, int defaultBits, int flags) {
      this.market = market;
      this.focusManager = focusManager;
      this.position = position;
      this.onBack = onBack;
      this.formValidator = formValidator;
      this.stateFlow = stateFlow;
      this.formEntry = formEntry;
      this.formData = formData;
      this.onValueChange = onValueChange;
      this.onDone = onDone;
      this.visibilityFlow = visibilityFlow;
      this.content = content;
      this.changedBits = changedBits;
      this.defaultBits = defaultBits;
      this.flags = flags;
   }

   /**
    * Casts its generic arguments to Composer and Integer before delegating; other runtime types
    * throw ClassCastException.
    */
   @Override
   public final Object invoke(Object composer, Object changed) {
      return CheckoutInformationEntryKt.CheckoutInformationEntry(this.market, this.focusManager, this.position, this.onBack, this.formValidator, this.stateFlow, this.formEntry, this.formData, this.onValueChange, this.onDone, this.visibilityFlow, this.content, this.changedBits, this.defaultBits, this.flags, (Composer)composer, (Integer)changed);
   }
}
