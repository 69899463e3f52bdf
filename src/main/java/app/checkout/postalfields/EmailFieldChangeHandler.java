/*
 * Turns email text changes into a one-argument callback. It stores the form entry, form data,
 * consumer, market and a MutableState. On each invoke it casts the incoming value to String and
 * passes all six to EmailEntryFieldViewKt.updateEmailAndSuggestion, returning its result.
 */
package app.checkout.postalfields;

import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.fields.EmailEntryFieldViewKt;

import kotlin.jvm.functions.Function1;

public final class EmailFieldChangeHandler implements Function1 {
    public final FormEntry formEntry;
    public final FormData formData;
    public final Function1 consumer;
    public final Market market;
    public final MutableState state;

    public EmailFieldChangeHandler(FormEntry formEntry, FormData formData, Function1 consumer, Market market, MutableState state) {
        this.formEntry = formEntry;
        this.formData = formData;
        this.consumer = consumer;
        this.market = market;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        // A non-String argument throws ClassCastException; null is passed through as is.
        return EmailEntryFieldViewKt.updateEmailAndSuggestion(this.formEntry, this.formData, this.consumer, this.market, this.state, (String) text);
    }
}
