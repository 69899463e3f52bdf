/*
 * Stores fourteen inputs for drawing a postal code text field and passes them on when called with
 * a Composer and an int flag word. These are an int index, the postal code and city value, the
 * form entry, three MutableStates, a four-argument handler, a country code, form data, a consumer,
 * the validator, a focus manager and two ints. invoke targets
 * PostalCodeAndCityEntryFieldViewKt.recomposePostalCodeTextField, forwarding the fields in
 * constructor order plus the cast Composer and unboxed flags, and returns its result.
 */
package app.checkout.postalfields;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

import com.calsanix.domain.model.user.CountryCode;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.form.FormValue;
import com.calsanix.ui.views.screens.checkout.form.fields.PostalCodeAndCityEntryFieldViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PostalCodeCityInvoker implements Function2 {
    public final int index;
    public final FormValue.PostalCodeAndCityValue value;
    public final FormEntry formEntry;
    /**
     * state, secondState and thirdState share the MutableState type, so their positions alone
     * decide which target parameter each fills. thirdState is passed after focusManager, not
     * beside the other two.
     */
    public final MutableState state;
    public final MutableState secondState;
    public final Function4 handler;
    public final CountryCode countryCode;
    public final FormData formData;
    public final Function1 consumer;
    public final FormValidator formValidator;
    public final FocusManager focusManager;
    public final MutableState thirdState;
    public final int changed;
    public final int changed1;

    public PostalCodeCityInvoker(int index, FormValue.PostalCodeAndCityValue value, FormEntry formEntry, MutableState state, MutableState secondState, Function4 handler, CountryCode countryCode, FormData formData, Function1 consumer, FormValidator formValidator, FocusManager focusManager, MutableState thirdState, int changed, int changed1) {
        this.index = index;
        this.value = value;
        this.formEntry = formEntry;
        this.state = state;
        this.secondState = secondState;
        this.handler = handler;
        this.countryCode = countryCode;
        this.formData = formData;
        this.consumer = consumer;
        this.formValidator = formValidator;
        this.focusManager = focusManager;
        this.thirdState = thirdState;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Wrong argument types throw ClassCastException; a null flags fails on unboxing.
        return PostalCodeAndCityEntryFieldViewKt.recomposePostalCodeTextField(this.index, this.value, this.formEntry, this.state, this.secondState, this.handler, this.countryCode, this.formData, this.consumer, this.formValidator, this.focusManager, this.thirdState, this.changed, this.changed1, (Composer) composer, ((Integer) flags).intValue());
    }
}
