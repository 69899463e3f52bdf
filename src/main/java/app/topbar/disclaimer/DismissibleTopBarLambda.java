/*
 * Captures fourteen top-bar arguments, starting with an int title resource id. Each invoke hands
 * them, plus the Composer and changed value it is given, to
 * DismissibleTopBarKt.dismissibleTopBarWithResId and returns its result.
 * DismissibleTopBarTitleLambda does the same for a String title with a visibility flag, calling
 * dismissibleTopBarWithTitle instead. Callbacks, the actions list and disclaimerState are held by
 * reference, so every invocation passes the same objects; the booleans and ints are copied values.
 */
package app.topbar.disclaimer;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.managers.disclaimer.DisclaimerState;
import com.calsanix.ui.views.global.topbar.DismissibleTopBarKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.collections.immutable.ImmutableList;

public final class DismissibleTopBarLambda implements Function2 {
    /**
     * Forwarded as a plain int; this class does not resolve or check it, so 0 is passed on like
     * any other id.
     */
    public final int titleResId;
    public final Function0 onBackClick;
    public final Function0 onHelpClick;
    public final boolean showBack;
    public final boolean showHelp;
    public final boolean showDivider;
    public final ImmutableList actions;
    public final DisclaimerState disclaimerState;
    public final Function1 onActionSelected;
    public final Function1 onDismissed;
    public final Function2 content;
    public final int changedFlags;
    public final int changedFlags2;
    public final int defaultFlags;

    /**
     * Every argument is assigned once with no checks, so a null callback or list is stored and
     * forwarded.
     */
    public DismissibleTopBarLambda(int titleResId,
                                   Function0 onBackClick,
                                   Function0 onHelpClick,
                                   boolean showBack,
                                   boolean showHelp,
                                   boolean showDivider,
                                   ImmutableList actions,
                                   DisclaimerState disclaimerState,
                                   Function1 onActionSelected,
                                   Function1 onDismissed,
                                   Function2 content,
                                   int changedFlags,
                                   int changedFlags2,
                                   int defaultFlags) {
        this.titleResId = titleResId;
        this.onBackClick = onBackClick;
        this.onHelpClick = onHelpClick;
        this.showBack = showBack;
        this.showHelp = showHelp;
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
        // Captured values come first in field order, then p cast to Composer and changed cast to
        // Integer.
        return DismissibleTopBarKt.dismissibleTopBarWithResId(titleResId, onBackClick, onHelpClick, showBack, showHelp,
            showDivider, actions, disclaimerState, onActionSelected, onDismissed, content,
            changedFlags, changedFlags2, defaultFlags, (Composer) p,
            (Integer) changed);
    }
}
