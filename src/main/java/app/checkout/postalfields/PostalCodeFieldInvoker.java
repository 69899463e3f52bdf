/*
 * Holds eleven inputs for the combined postal code and city entry field view and forwards them
 * when called with a Composer and an int flag word. These are the focus manager, an int action id,
 * an action, the validator, form entry, form data, a consumer, a state flow, a four-argument
 * handler and two ints. invoke calls
 * PostalCodeAndCityEntryFieldViewKt.recomposePostalCodeAndCityEntryFieldView with the fields in
 * constructor order, then the cast Composer and unboxed flags, and returns the result.
 */
package app.checkout.postalfields;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusManager;

import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.form.fields.PostalCodeAndCityEntryFieldViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class PostalCodeFieldInvoker implements Function2 {
    public final FocusManager focusManager;
    public final int actionId;
    public final Function0 action;
    public final FormValidator formValidator;
    public final FormEntry formEntry;
    public final FormData formData;
    public final Function1 consumer;
    public final MutableStateFlow stateFlow;
    public final Function4 handler;
    public final int changed;
    /**
     * Only two int fields are kept, with no changed1, so the target receives one int fewer than
     * the single form entry field holder passes.
     */
    public final int defaults;

    public PostalCodeFieldInvoker(FocusManager focusManager, int actionId, Function0 action, FormValidator formValidator, FormEntry formEntry, FormData formData, Function1 consumer, MutableStateFlow stateFlow, Function4 handler, int changed, int defaults) {
        this.focusManager = focusManager;
        this.actionId = actionId;
        this.action = action;
        this.formValidator = formValidator;
        this.formEntry = formEntry;
        this.formData = formData;
        this.consumer = consumer;
        this.stateFlow = stateFlow;
        this.handler = handler;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Wrong types throw ClassCastException; a null flags throws NullPointerException.
        return PostalCodeAndCityEntryFieldViewKt.recomposePostalCodeAndCityEntryFieldView(this.focusManager, this.actionId, this.action, this.formValidator, this.formEntry, this.formData, this.consumer, this.stateFlow, this.handler, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
    }
}
