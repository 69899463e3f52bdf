/*
 * Holds fifteen top-bar arguments led by a String title and an isTitleVisible flag. Each invoke
 * passes them, then the Composer and changed value received, to
 * DismissibleTopBarKt.dismissibleTopBarWithTitle and returns its result. It differs from
 * DismissibleTopBarLambda only in those leading title values and the function called. The
 * callbacks, actions, disclaimer state, content and three flag ints are captured and forwarded the
 * same way. All fields are final, so one instance always drives the call with one fixed
 * configuration.
 */
package app.topbar.disclaimer;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.managers.disclaimer.DisclaimerState;
import com.calsanix.ui.views.global.topbar.DismissibleTopBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class DismissibleTopBarTitleLambda implements Function2 {
    /**
     * Stored as given, even when isTitleVisible is false; null or empty text is not checked here.
     */
    public final String title;
    public final boolean isTitleVisible;
    public final Function0 onBack;
    public final Function0 onHelp;
    public final boolean showBackButton;
    public final boolean showHelpButton;
    public final boolean showDivider;
    public final ImmutableList actions;
    public final DisclaimerState disclaimerState;
    public final Function1 onActionSelected;
    public final Function1 onDismissed;
    public final Function2 content;
    /**
     * Set once at construction and sent unchanged with each call, in addition to the changed
     * argument.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    public DismissibleTopBarTitleLambda(String title,
                                        boolean isTitleVisible,
                                        Function0 onBack,
                                        Function0 onHelp,
                                        boolean showBackButton,
                                        boolean showHelpButton,
                                        boolean showDivider,
                                        ImmutableList actions,
                                        DisclaimerState disclaimerState,
                                        Function1 onActionSelected,
                                        Function1 onDismissed,
                                        Function2 content,
                                        int changedFlags,
                                        int changedFlags2,
                                        int defaultFlags) {
        this.title = title;
        this.isTitleVisible = isTitleVisible;
        this.onBack = onBack;
        this.onHelp = onHelp;
        this.showBackButton = showBackButton;
        this.showHelpButton = showHelpButton;
        this.showDivider = showDivider;
        this.actions = actions;
        this.disclaimerState = disclaimerState;
        this.onActionSelected = onActionSelected;
        this.onDismissed = onDismissed;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // A wrong runtime type for p or changed throws ClassCastException before the call; for
        // example, invoke(composer, 0L) fails because a Long is not an Integer.
        return DismissibleTopBarKt.dismissibleTopBarWithTitle(title, isTitleVisible, onBack, onHelp, showBackButton,
            showHelpButton, showDivider, actions, disclaimerState, onActionSelected, onDismissed, content,
            changedFlags, changedFlags2, defaultFlags, (Composer) p,
            (Integer) changed);
    }
}
