/*
 * Holds one basket row's line item, market, callbacks, quantity flow, control flag and position.
 * On invoke it forwards all eleven, plus a Composer and an Integer, to
 * EditableBasketRowViewKt.EditableBasketRowViewRestart and returns that call's result unchanged.
 */
package basket;

import androidx.compose.runtime.Composer;

import com.calsanix.domain.model.checkout.LineItem;
import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.basket.EditableBasketRowViewKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.StateFlow;

public final class EditableBasketRowLambda implements Function2 {
    public final Market market;
    public final Function1 onNavigate;
    public final int position;
    public final Function1 onEdit;
    public final Function2 onIncrement;
    public final boolean showControls;
    public final LineItem lineItem;
    public final Function1 onRemove;
    public final StateFlow quantityFlow;
    public final Function2 onDecrement;
    public final Function1 onTrack;

    /**
     * Arguments are stored in the same order the target expects them, which is also the order
     * invoke passes them. Keep both orders aligned if the target changes.
     */
    public EditableBasketRowLambda(LineItem lineItem, Market market, Function2 onIncrement, Function2 onDecrement, Function1 onRemove, Function1 onEdit, Function1 onTrack, Function1 onNavigate, StateFlow quantityFlow, boolean showControls, int position) {
        this.lineItem = lineItem;
        this.market = market;
        this.onIncrement = onIncrement;
        this.onDecrement = onDecrement;
        this.onRemove = onRemove;
        this.onEdit = onEdit;
        this.onTrack = onTrack;
        this.onNavigate = onNavigate;
        this.quantityFlow = quantityFlow;
        this.showControls = showControls;
        this.position = position;
    }

    /**
     * t must be a Composer and t2 an Integer, or the casts throw ClassCastException. The captured
     * values never change between calls.
     */
    @Override
    public final Object invoke(Object t, Object t2) {
        return EditableBasketRowViewKt.EditableBasketRowViewRestart(this.lineItem, this.market, this.onIncrement, this.onDecrement, this.onRemove, this.onEdit, this.onTrack, this.onNavigate, this.quantityFlow, this.showControls, this.position, (Composer)t, (Integer)t2);
    }
}
