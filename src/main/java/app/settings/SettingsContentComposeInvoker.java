/*
 * Stores the settings screen's state, its callbacks and an int, then replays them into
 * SettingsContentViewKt.recomposeSettingsContentView whenever it is invoked with a Composer and an
 * int. The Kotlin two-argument function shape lets it be passed wherever such a lambda is
 * expected.
 */
package app.settings;

import androidx.compose.runtime.Composer;

import com.calsanix.ui.views.screens.settings.SettingsState;
import com.calsanix.ui.views.screens.settings.views.SettingsContentViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * onBack, onReset and onSave share the Function0 type, so their constructor order must match the
 * target's parameters; a swap would compile yet wire the wrong action.
 */
public final class SettingsContentComposeInvoker implements Function2 {
    public final SettingsState settingsState;
    public final Function0 onBack;
    public final Function0 onReset;
    public final Function1 onEmailChange;
    public final Function1 onPhoneChange;
    public final Function1 onAddressChange;
    public final Function1 onMarketChange;
    public final Function0 onSave;
    public final Function1 onError;
    public final Function2 content;
    public final int flags;

    public SettingsContentComposeInvoker(SettingsState settingsState, Function0 onBack, Function0 onReset, Function1 onEmailChange, Function1 onPhoneChange, Function1 onAddressChange, Function1 onMarketChange, Function0 onSave, Function1 onError, Function2 content, int flags) {
        this.settingsState = settingsState;
        this.onBack = onBack;
        this.onReset = onReset;
        this.onEmailChange = onEmailChange;
        this.onPhoneChange = onPhoneChange;
        this.onAddressChange = onAddressChange;
        this.onMarketChange = onMarketChange;
        this.onSave = onSave;
        this.onError = onError;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-Composer obj or a non-Integer obj2 throws ClassCastException; a null obj2 throws
        // NullPointerException on unboxing.
        return SettingsContentViewKt.recomposeSettingsContentView(this.settingsState, this.onBack, this.onReset, this.onEmailChange, this.onPhoneChange, this.onAddressChange, this.onMarketChange, this.onSave, this.onError, this.content, this.flags, (Composer) obj, ((Integer) obj2).intValue());
    }
}
