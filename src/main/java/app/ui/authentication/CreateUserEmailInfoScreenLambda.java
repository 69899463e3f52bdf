/*
 * Holds fourteen argument values so that a composable content function can be run later as a
 * two-argument function. The constructor stores each argument in a public final field without
 * checks. invoke passes them, in constructor order, to CreateUserEmailInfoContentEntry, followed
 * by the composer and change mask it receives.
 */
package app.ui.authentication;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.calsanix.ui.views.screens.authentication.email.CreateUserEmailInfoScreenKt;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Captures the create-user screen arguments and re-invokes it with a composer.
public final class CreateUserEmailInfoScreenLambda implements Function2 {
    public final State stateHolder;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState confirmState;
    public final MutableState nameState;
    public final Function0 onBack;
    public final Function0 onNext;
    public final Function1 onChange;
    public final Function0 onFocus;
    public final Function0 onDone;
    public final IValidator validator;
    /**
     * The three int values are stored and forwarded as given. Nothing here reads or changes them.
     */
    public final int flags1;
    public final int flags2;
    public final int flags3;

    public CreateUserEmailInfoScreenLambda(State stateHolder, MutableState emailState, MutableState passwordState, MutableState confirmState, MutableState nameState, Function0 onBack, Function0 onNext, Function1 onChange, Function0 onFocus, Function0 onDone, IValidator validator, int flags1, int flags2, int flags3) {
        this.stateHolder = stateHolder;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.confirmState = confirmState;
        this.nameState = nameState;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onChange = onChange;
        this.onFocus = onFocus;
        this.onDone = onDone;
        this.validator = validator;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return CreateUserEmailInfoScreenKt.CreateUserEmailInfoContentEntry(this.stateHolder, this.emailState, this.passwordState, this.confirmState, this.nameState, this.onBack, this.onNext, this.onChange, this.onFocus, this.onDone, this.validator, this.flags1, this.flags2, this.flags3, (Composer) composer, ((Integer) changed).intValue());
    }
}
