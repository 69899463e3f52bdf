/*
 * Binds a validator, an Android Context, two handlers and three Compose MutableState holders into
 * a one-argument function. Calling invoke with a String passes that String, after the six stored
 * values, to PhoneNumberFieldViewKt.g, and returns its result.
 */
package d3;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.calsanix.ui.views.reusable.input.PhoneNumberFieldViewKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PhoneNumberFieldCallback implements Function1 {
    public final IValidator $validator;
    public final Context $context;
    /**
     * The three MutableState fields hold the same objects the creator passed in, not copies.
     * Anything the callee writes into them is visible wherever those holders are read.
     */
    public final MutableState $localPhoneNumber;
    public final Function2 $onPhoneNumberUpdate;
    public final MutableState $isValid;
    public final MutableState $errorMessage;

    public PhoneNumberFieldCallback(IValidator validator, Context context, MutableState localPhoneNumber, Function2 onPhoneNumberUpdate, MutableState isValid, MutableState errorMessage) {
        this.$validator = validator;
        this.$context = context;
        this.$localPhoneNumber = localPhoneNumber;
        this.$onPhoneNumberUpdate = onPhoneNumberUpdate;
        this.$isValid = isValid;
        this.$errorMessage = errorMessage;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument makes the cast throw ClassCastException. A null passes the cast
        // and reaches the callee as null.
        return PhoneNumberFieldViewKt.g(this.$validator, this.$context, this.$localPhoneNumber, this.$onPhoneNumberUpdate, this.$isValid, this.$errorMessage, (String) obj);
    }
}
