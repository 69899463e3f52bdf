/*
 * Wraps eight captured values as a one-argument function that a lazy list builder can call with
 * its scope. invoke casts that scope to LazyListScope and passes it, after the captured values in
 * constructor order, to buildLoginEmailPasswordList. It returns whatever that call returns.
 */
package app.ui.authentication;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import com.calsanix.ui.views.screens.authentication.email.LoginEmailPasswordScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Builds the login list content in the given lazy list scope.
public final class LoginEmailPasswordListLambda implements Function1 {
    public final Function0 onBack;

    public final MutableState textState;
    public final FocusManager focusManager;
    public final SoftwareKeyboardController keyboardController;
    public final IValidator validator;
    public final State errorState;
    public final Function0 onNext;
    public final Function0 onDone;

    public LoginEmailPasswordListLambda(Function0 onBack, MutableState textState, FocusManager focusManager, SoftwareKeyboardController keyboardController, IValidator validator, State errorState, Function0 onNext, Function0 onDone) {
        this.onBack = onBack;
        this.textState = textState;
        this.focusManager = focusManager;
        this.keyboardController = keyboardController;
        this.validator = validator;
        this.errorState = errorState;
        this.onNext = onNext;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object scope) {
        return LoginEmailPasswordScreenKt.buildLoginEmailPasswordList(this.onBack, this.textState, this.focusManager, this.keyboardController, this.validator, this.errorState, this.onNext, this.onDone, (LazyListScope) scope);
    }
}
