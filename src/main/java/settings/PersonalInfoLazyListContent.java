/*
 * Carries the personal-information screen's account info, label, market, form state and its edit,
 * delete, save, validate and cancel callbacks. On invoke it passes them with the given
 * LazyListScope to PersonalInformationSettingsScreenKt.populateContentList and returns its result.
 */
package settings;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.user.AccountInfo;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.settings.PersonalInformationSettingsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PersonalInfoLazyListContent implements Function1 {
    public final AccountInfo accountInfo;
    public final Function0 onEdit;
    public final Market market;
    public final Function1 onValidate;
    public final Function0 onDelete;
    public final String accountLabel;
    /**
     * Held by reference, so the target gets the state holder itself rather than a copy of its
     * value.
     */
    public final MutableState formState;
    public final Function0 onCancel;
    public final Function0 onSave;

    /**
     * onEdit, onDelete, onSave and onCancel are all Function0, so swapping two at a call site
     * compiles. Match the target's order.
     */
    public PersonalInfoLazyListContent(AccountInfo accountInfo, Function0 onEdit, String accountLabel, Market market, Function0 onDelete, Function0 onSave, Function1 onValidate, Function0 onCancel, MutableState formState) {
        this.accountInfo = accountInfo;
        this.onEdit = onEdit;
        this.accountLabel = accountLabel;
        this.market = market;
        this.onDelete = onDelete;
        this.onSave = onSave;
        this.onValidate = onValidate;
        this.onCancel = onCancel;
        this.formState = formState;
    }

    /**
     * Casting t to LazyListScope throws ClassCastException for any other type.
     */
    @Override
    public final Object invoke(Object t) {
        return PersonalInformationSettingsScreenKt.populateContentList(this.accountInfo, this.onEdit, this.accountLabel, this.market, this.onDelete, this.onSave, this.onValidate, this.onCancel, this.formState, (LazyListScope)t);
    }
}
