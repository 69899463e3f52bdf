/*
 * Captures what redrawAddressSection needs as a Compose lambda taking a Composer and a
 * changed-flags integer. The constructor stores sixteen values, among them four MutableState
 * holders, a MutableStateFlow, callbacks and layout numbers, in public final fields. invoke then
 * passes all of them, in the same order, to redrawAddressSection along with the composer and
 * flags. Because the fields are final, every redraw sees the same state holders, though the values
 * inside those holders may change between calls.
 */
package app.ui.forms;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.ui.views.reusable.forms.LimitedAddressFormViewKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.flow.MutableStateFlow;

// Composable lambda that forwards its captured state to redrawAddressSection.
public final class LimitedAddressFormContent implements Function2 {
    public final MutableState addressState;
    public final Function0 onBack;
    public final IValidator validator;
    public final MutableState errorState;
    public final FocusManager focusManager;
    public final long resetKey;
    public final float cornerRadius;
    public final int fieldCount;
    public final MutableState fieldValues;
    public final int stepIndex;
    public final MutableState focusedField;
    public final SoftwareKeyboardController keyboardController;
    public final Function4 onFieldChanged;
    public final MutableStateFlow validationFlow;
    public final int mode;
    public final int lineCount;

    /**
     * Keep this parameter order in step with the call in invoke: several arguments share a type
     * (four MutableState values, four ints), so a swapped pair would still compile.
     */
    public LimitedAddressFormContent(MutableState addressState, Function0 onBack, IValidator validator, MutableState errorState, FocusManager focusManager, long resetKey, float cornerRadius, int fieldCount, MutableState fieldValues, int stepIndex, MutableState focusedField, SoftwareKeyboardController keyboardController, Function4 onFieldChanged, MutableStateFlow validationFlow, int mode, int lineCount) {
        this.addressState = addressState;
        this.onBack = onBack;
        this.validator = validator;
        this.errorState = errorState;
        this.focusManager = focusManager;
        this.resetKey = resetKey;
        this.cornerRadius = cornerRadius;
        this.fieldCount = fieldCount;
        this.fieldValues = fieldValues;
        this.stepIndex = stepIndex;
        this.focusedField = focusedField;
        this.keyboardController = keyboardController;
        this.onFieldChanged = onFieldChanged;
        this.validationFlow = validationFlow;
        this.mode = mode;
        this.lineCount = lineCount;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The casts expect Compose to pass a Composer and a boxed Integer, and any other argument
        // type throws ClassCastException. Whatever redrawAddressSection returns is passed straight
        // back to the caller.
        return LimitedAddressFormViewKt.redrawAddressSection(this.addressState, this.onBack, this.validator, this.errorState, this.focusManager, this.resetKey, this.cornerRadius, this.fieldCount, this.fieldValues, this.stepIndex, this.focusedField, this.keyboardController, this.onFieldChanged, this.validationFlow, this.mode, this.lineCount, (Composer) composer, ((Integer) changed).intValue());
    }
}
