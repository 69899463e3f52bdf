/*
 * Holds the settings state and its handlers and, when invoked with a LazyListScope, forwards them
 * together with that scope to SettingsContentViewKt.addSettingsItems. Being a one-argument Kotlin
 * function, it can be supplied as the content of a lazy list and run again with a new scope each
 * time.
 */
package app.settings;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.calsanix.ui.views.screens.settings.SettingsState;
import com.calsanix.ui.views.screens.settings.views.SettingsContentViewKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsContentInvoker implements Function1 {
    public final SettingsState settingsState;
    public final Function0 onNavigateBack;
    public final Function1 onThemeChange;
    public final Function1 onLanguageSelected;
    /**
     * The only two-argument callback here; it is forwarded unchanged and never invoked by this
     * class.
     */
    public final Function2 onToggleSetting;
    public final Function1 onNotificationsChange;
    public final Function0 onSignOut;
    public final Function1 onCurrencyChange;
    /**
     * Passed as the MutableState holder, so changes made through it are visible to anyone else
     * holding the same holder.
     */
    public final MutableState dialogVisibility;
    public final Function0 onDismiss;

    public SettingsContentInvoker(SettingsState settingsState, Function0 onNavigateBack, Function1 onThemeChange, Function1 onLanguageSelected, Function2 onToggleSetting, Function1 onNotificationsChange, Function0 onSignOut, Function1 onCurrencyChange, MutableState dialogVisibility, Function0 onDismiss) {
        this.settingsState = settingsState;
        this.onNavigateBack = onNavigateBack;
        this.onThemeChange = onThemeChange;
        this.onLanguageSelected = onLanguageSelected;
        this.onToggleSetting = onToggleSetting;
        this.onNotificationsChange = onNotificationsChange;
        this.onSignOut = onSignOut;
        this.onCurrencyChange = onCurrencyChange;
        this.dialogVisibility = dialogVisibility;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj) {
        // The scope is cast to LazyListScope and passed last; any other type throws
        // ClassCastException.
        return SettingsContentViewKt.addSettingsItems(this.settingsState, this.onNavigateBack, this.onThemeChange, this.onLanguageSelected, this.onToggleSetting, this.onNotificationsChange, this.onSignOut, this.onCurrencyChange, this.dialogVisibility, this.onDismiss, (LazyListScope) obj);
    }
}
