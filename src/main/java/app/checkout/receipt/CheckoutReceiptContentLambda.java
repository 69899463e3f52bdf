/*
 * Captures twelve values at construction. When invoked with a LazyListScope, it passes them all
 * plus that scope to CheckoutReceiptContentKt.buildReceiptItems and returns whatever that call
 * returns. Every field is public and final, so each invocation forwards the same references. Only
 * the contents behind those references can differ between calls, such as the value held inside
 * expandedState. The object keeps no other state and does no work of its own, so any change to
 * what the receipt list shows belongs in buildReceiptItems, not here.
 */
package app.checkout.receipt;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.calsanix.domain.model.user.Market;
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptContentKt;
import com.calsanix.ui.views.screens.checkout.receipt.CheckoutReceiptState;
import com.calsanix.ui.views.screens.settings.IValidator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class CheckoutReceiptContentLambda implements Function1 {
    public final CheckoutReceiptState receiptState;
    public final ColumnScope columnScope;
    public final Market market;
    public final Function0 onDismiss;
    public final MutableState expandedState;
    public final Function1 onItemClick;
    public final Function0 onRetry;
    public final Function3 itemContent;
    public final Function1 onSelect;
    public final IValidator validator;
    public final Function4 footerContent;
    public final Function1 onAction;

    /**
     * Stores each argument without checking it; a null is kept as is and passed on at every
     * invoke.
     */
    public CheckoutReceiptContentLambda(CheckoutReceiptState receiptState,
                                        ColumnScope columnScope,
                                        Market market,
                                        Function0 onDismiss,
                                        MutableState expandedState,
                                        Function1 onItemClick,
                                        Function0 onRetry,
                                        Function3 itemContent,
                                        Function1 onSelect,
                                        IValidator validator,
                                        Function4 footerContent,
                                        Function1 onAction) {
        this.receiptState = receiptState;
        this.columnScope = columnScope;
        this.market = market;
        this.onDismiss = onDismiss;
        this.expandedState = expandedState;
        this.onItemClick = onItemClick;
        this.onRetry = onRetry;
        this.itemContent = itemContent;
        this.onSelect = onSelect;
        this.validator = validator;
        this.footerContent = footerContent;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object p) {
        // Argument order must match buildReceiptItems: the twelve captured values in constructor
        // order, then the scope last. A p of any other type throws ClassCastException at the cast,
        // while a null p passes the cast unchanged.
        return CheckoutReceiptContentKt.buildReceiptItems(receiptState, columnScope, market, onDismiss, expandedState,
            onItemClick, onRetry, itemContent, onSelect, validator, footerContent, onAction,
            (LazyListScope) p);
    }
}
