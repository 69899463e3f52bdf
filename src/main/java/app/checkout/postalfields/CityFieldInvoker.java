/*
 * Binds a form validator, form entry, index, form data and consumer so that a two-argument
 * callback taking text and a number can run city field validation. invoke casts the first argument
 * to String and unboxes the second, then forwards all seven values to
 * PostalCodeAndCityEntryFieldViewKt.validateCityField and returns its result.
 */
package app.checkout.postalfields;

import com.calsanix.ui.views.screens.checkout.form.FormData;
import com.calsanix.ui.views.screens.checkout.form.FormEntry;
import com.calsanix.ui.views.screens.checkout.form.FormValidator;
import com.calsanix.ui.views.screens.checkout.form.fields.PostalCodeAndCityEntryFieldViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CityFieldInvoker implements Function2 {
    public final FormValidator formValidator;
    public final FormEntry formEntry;
    public final int index;
    public final FormData formData;
    public final Function1 consumer;

    public CityFieldInvoker(FormValidator formValidator, FormEntry formEntry, int index, FormData formData, Function1 consumer) {
        this.formValidator = formValidator;
        this.formEntry = formEntry;
        this.index = index;
        this.formData = formData;
        this.consumer = consumer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object text, Object number) {
        // A null text passes the String cast unchanged, while a null number fails on unboxing.
        return PostalCodeAndCityEntryFieldViewKt.validateCityField(this.formValidator, this.formEntry, this.index, this.formData, this.consumer, (String) text, ((Integer) number).intValue());
    }
}
