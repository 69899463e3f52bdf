/*
 * Stores fifteen inputs for drawing the city text field and forwards them when called with a
 * Composer and an int flag word. invoke passes them in constructor order to
 * PostalCodeAndCityEntryFieldViewKt.recomposeCityTextField, then the cast Composer and unboxed
 * flags, and returns its result. The field list matches PostalCodeCityInvoker up to the validator.
 * Where that holder keeps a focus manager, this one keeps an int action id and an action instead,
 * and both end with a third MutableState and two ints.
 */
package app.checkout.postalfields;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.user.CountryCode;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.form.FormValue;
import com.calsanix.ui.views.screens.checkout.form.fields.PostalCodeAndCityEntryFieldViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class PostalCodeValueInvoker implements Function2 {
    public final int index;
    public final FormValue.PostalCodeAndCityValue value;
    public final FormEntry formEntry;
    public final MutableState state;
    public final MutableState secondState;
    public final Function4 handler;
    public final CountryCode countryCode;
    public final FormData formData;
    public final Function1 consumer;
    public final FormValidator formValidator;
    /**
     * An int forwarded as given; its meaning is decided by the target function, not here.
     */
    public final int actionId;
    public final Function0 action;
    public final MutableState thirdState;
    public final int changed;
    public final int changed1;

    public PostalCodeValueInvoker(int index, FormValue.PostalCodeAndCityValue value, FormEntry formEntry, MutableState state, MutableState secondState, Function4 handler, CountryCode countryCode, FormData formData, Function1 consumer, FormValidator formValidator, int actionId, Function0 action, MutableState thirdState, int changed, int changed1) {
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
        this.actionId = actionId;
        this.action = action;
        this.thirdState = thirdState;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Wrong argument types throw ClassCastException; a null flags fails with
        // NullPointerException on unboxing.
        return PostalCodeAndCityEntryFieldViewKt.recomposeCityTextField(this.index, this.value, this.formEntry, this.state, this.secondState, this.handler, this.countryCode, this.formData, this.consumer, this.formValidator, this.actionId, this.action, this.thirdState, this.changed, this.changed1, (Composer) composer, ((Integer) flags).intValue());
    }
}
