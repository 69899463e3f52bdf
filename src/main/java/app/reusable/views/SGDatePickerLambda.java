/*
 * Holds ten date-picker arguments and, on invoke, passes them to SGDatePickerKt.SGDatePicker,
 * followed by the Composer and changed value it receives, then returns the result. minDate and
 * maxDate are threetenbp LocalDate values held by reference, and initialMillis is a plain long,
 * all fixed at construction.
 */
package app.reusable.views;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.calsanix.ui.views.reusable.SGDatePickerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.threeten.bp.LocalDate;

public final class SGDatePickerLambda implements Function2 {
    public final int pickerMode;
    public final Modifier modifier;
    public final String label;
    public final LocalDate minDate;
    public final LocalDate maxDate;
    public final Function1 onDateSelected;
    public final Function0 onDismiss;
    public final long initialMillis;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Stores arguments without checking them, so a minDate after maxDate, or an initialMillis
     * outside that range, is kept and forwarded as is.
     */
    public SGDatePickerLambda(int pickerMode,
                              Modifier modifier,
                              String label,
                              LocalDate minDate,
                              LocalDate maxDate,
                              Function1 onDateSelected,
                              Function0 onDismiss,
                              long initialMillis,
                              int changedFlags,
                              int changedFlags2) {
        this.pickerMode = pickerMode;
        this.modifier = modifier;
        this.label = label;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.onDateSelected = onDateSelected;
        this.onDismiss = onDismiss;
        this.initialMillis = initialMillis;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object p, Object changed) {
        // A non-Integer changed, such as a Long, throws ClassCastException at the cast.
        return SGDatePickerKt.SGDatePicker(pickerMode, modifier, label, minDate, maxDate, onDateSelected, onDismiss,
            initialMillis, changedFlags, changedFlags2, (Composer) p, (Integer) changed);
    }
}
