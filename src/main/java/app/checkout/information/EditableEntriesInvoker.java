/*
 * Bundles fourteen values for the editable entries view, including the entry list, focus manager,
 * keyboard controller and form validator, and forwards them when called with a Composer and an int
 * flag word. The constructor just stores each argument. invoke calls
 * CheckoutEditEditableEntriesViewKt.restartCheckoutEditEditableEntriesView with the stored values
 * in constructor order, then the cast Composer and unboxed flags, and returns what that call
 * returns. No value is changed between calls, so repeated invocations pass identical references.
 */
package app.checkout.information;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.editInformation.CheckoutEditEditableEntriesViewKt;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.collections.immutable.ImmutableList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class EditableEntriesInvoker implements Function2 {
    public final MutableStateFlow stateFlow;
    /**
     * The list reference is kept as passed; this class never iterates over it or alters it.
     */
    public final ImmutableList entries;
    public final Market market;
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;
    public final FormValidator formValidator;
    public final State state;
    public final Function1 consumer;
    public final Function0 action;
    public final MutableStateFlow secondStateFlow;
    public final Function4 handler;
    public final int changed;
    public final int changed1;
    /**
     * Stored as given and forwarded unchanged, along with changed and changed1.
     */
    public final int defaults;

    public EditableEntriesInvoker(MutableStateFlow stateFlow, ImmutableList entries, Market market, FocusManager focusManager, SoftwareKeyboardController keyboardController, FormValidator formValidator, State state, Function1 consumer, Function0 action, MutableStateFlow secondStateFlow, Function4 handler, int changed, int changed1, int defaults) {
        this.stateFlow = stateFlow;
        this.entries = entries;
        this.market = market;
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.formValidator = formValidator;
        this.state = state;
        this.consumer = consumer;
        this.action = action;
        this.secondStateFlow = secondStateFlow;
        this.handler = handler;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // The casts throw ClassCastException on a wrong argument type, and a null flags fails on
        // unboxing with NullPointerException.
        return CheckoutEditEditableEntriesViewKt.restartCheckoutEditEditableEntriesView(this.stateFlow, this.entries, this.market, this.focusManager, this.keyboardController, this.formValidator, this.state, this.consumer, this.action, this.secondStateFlow, this.handler, this.changed, this.changed1, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
