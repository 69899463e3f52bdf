/*
 * Wraps postal code text changes as a one-argument callback. It stores a four-argument handler,
 * the postal code and city value, a country code, the form entry, form data and a consumer. invoke
 * casts the new text to String and forwards it with those six values to
 * PostalCodeAndCityEntryFieldViewKt.onPostalCodeChanged, returning the result.
 */
package app.checkout.postalfields;

import com.calsanix.domain.model.user.CountryCode;
import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValue;
import com.calsanix.ui.views.screens.checkout.form.fields.PostalCodeAndCityEntryFieldViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class PostalCodeChangeHandler implements Function1 {
    public final Function4 handler;
    /**
     * The reference is fixed at construction, so a handler built earlier keeps pointing at the
     * value object it was given.
     */
    public final FormValue.PostalCodeAndCityValue value;
    public final CountryCode countryCode;
    public final FormEntry formEntry;
    public final FormData formData;
    public final Function1 consumer;

    public PostalCodeChangeHandler(Function4 handler, FormValue.PostalCodeAndCityValue value, CountryCode countryCode, FormEntry formEntry, FormData formData, Function1 consumer) {
        this.handler = handler;
        this.value = value;
        this.countryCode = countryCode;
        this.formEntry = formEntry;
        this.formData = formData;
        this.consumer = consumer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object text) {
        return PostalCodeAndCityEntryFieldViewKt.onPostalCodeChanged(this.handler, this.value, this.countryCode, this.formEntry, this.formData, this.consumer, (String) text);
    }
}
