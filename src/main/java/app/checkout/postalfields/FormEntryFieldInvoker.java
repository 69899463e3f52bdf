/*
 * Captures fourteen inputs for a single form entry field view and forwards them when called with a
 * Composer and an int flag word. These are the market, focus manager, an int action id, two
 * actions, the validator, entry, form data, a consumer, a state flow, a four-argument handler and
 * three ints. invoke passes them in constructor order to
 * FormEntryFieldViewKt.recomposeFormEntryFieldView, followed by the cast Composer and unboxed
 * flags, and returns its result.
 */
package app.checkout.postalfields;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.form.fields.FormEntryFieldViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class FormEntryFieldInvoker implements Function2 {
    public final Market market;
    public final FocusManager focusManager;
    /**
     * An int forwarded unchanged; this class gives it no meaning of its own.
     */
    public final int actionId;
    public final Function0 action;
    public final FormValidator formValidator;
    public final FormEntry formEntry;
    public final FormData formData;
    public final Function1 consumer;
    public final MutableStateFlow stateFlow;
    public final Function4 handler;
    /**
     * Held separately from action and passed in its own argument position, after handler.
     */
    public final Function0 secondAction;
    public final int changed;
    public final int changed1;
    public final int defaults;

    public FormEntryFieldInvoker(Market market, FocusManager focusManager, int actionId, Function0 action, FormValidator formValidator, FormEntry formEntry, FormData formData, Function1 consumer, MutableStateFlow stateFlow, Function4 handler, Function0 secondAction, int changed, int changed1, int defaults) {
        this.market = market;
        this.focusManager = focusManager;
        this.actionId = actionId;
        this.action = action;
        this.formValidator = formValidator;
        this.formEntry = formEntry;
        this.formData = formData;
        this.consumer = consumer;
        this.stateFlow = stateFlow;
        this.handler = handler;
        this.secondAction = secondAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Wrong types throw ClassCastException; a null flags throws NullPointerException on
        // unboxing.
        return FormEntryFieldViewKt.recomposeFormEntryFieldView(this.market, this.focusManager, this.actionId, this.action, this.formValidator, this.formEntry, this.formData, this.consumer, this.stateFlow, this.handler, this.secondAction, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
