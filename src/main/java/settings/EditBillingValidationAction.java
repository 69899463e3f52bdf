/*
 * Packages the billing form's validator, focus manager, keyboard controller, account info, five
 * field states and completion callback. When invoked with no arguments, it runs
 * EditBillingSettingsScreenKt.saveAddressClick with them and returns its result.
 */
package settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.domain.model.user.AccountInfo;
import com.calsanix.ui.views.screens.settings.EditBillingSettingsScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EditBillingValidationAction implements Function0 {
    /**
     * The MutableState holders are stored by reference. saveAddressClick therefore receives the
     * same state objects the form writes into, not values copied at construction.
     */
    public final MutableState phoneState;
    public final MutableState addressState;
    public final MutableState nameState;
    public final MutableState zipState;
    public final FocusManager focusManager;
    public final MutableState emailState;
    public final Function1 onDone;
    public final AccountInfo accountInfo;
    public final SoftwareKeyboardController keyboardController;
    public final IValidator validator;

    /**
     * Field states arrive in the order name, email, phone, address, zip and are passed on in that
     * order. All five are MutableState, so a misordered call site compiles silently.
     */
    public EditBillingValidationAction(IValidator validator, FocusManager focusManager, SoftwareKeyboardController keyboardController, AccountInfo accountInfo, MutableState nameState, MutableState emailState, MutableState phoneState, MutableState addressState, MutableState zipState, Function1 onDone) {
        this.validator = validator;
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.accountInfo = accountInfo;
        this.nameState = nameState;
        this.emailState = emailState;
        this.phoneState = phoneState;
        this.addressState = addressState;
        this.zipState = zipState;
        this.onDone = onDone;
    }

    /**
     * Takes no input, so the same captured objects are used on every call.
     */
    @Override
    public final Object invoke() {
        return EditBillingSettingsScreenKt.saveAddressClick(this.validator, this.focusManager, this.keyboardController, this.accountInfo, this.nameState, this.emailState, this.phoneState, this.addressState, this.zipState, this.onDone);
    }
}
