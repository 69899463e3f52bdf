/*
 * Builds the screen-reader semantics for one editable basket row: a single spoken description and
 * a list of custom actions. The exported modifier wires each action to a caller callback and
 * resolves every label from Context resources when it is built. The description joins product
 * name, subtitle, an optional color, the quantity, an optional unit price and the total. Actions
 * are added in a fixed order: open product, then increment, then decrement and remove together,
 * then one favorite toggle.
 */
package com.calsanix.ui.views.screens.basket

import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import com.calsanix.R
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.product.OldProduct
import com.calsanix.domain.model.product.OldVariant
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.formatPriceWithCurrency
import com.calsanix.extensions.domain.label
import com.calsanix.ui.views.reusable.canAdd
import com.calsanix.ui.views.reusable.canSubtract

/**
 * clearAndSetSemantics drops the semantics of the row's children, so the row is read as one node.
 * Increment and decrement both call changeBasketQuantity with an absolute target quantity, not a
 * delta.
 */
fun Modifier.createEditableBasketRowAccessibilityModifier(
    lineItem: LineItem,
    market: Market,
    isFavorite: Boolean,
    changeBasketQuantity: (LineItem, Int) -> Unit,
    showProduct: (OldProduct, OldVariant) -> Unit,
    removeLineItem: (LineItem) -> Unit,
    makeFavorite: (OldVariant) -> Unit,
    context: Context
) = clearAndSetSemantics {
    contentDescription = getContentDescription(lineItem, context, market)
    customActions = createCustomActions(
        lineItem = lineItem,
        isFavorite = isFavorite,
        removeAction = { removeLineItem(lineItem) },
        incrementAction = { quantity -> changeBasketQuantity(lineItem, quantity) },
        decrementAction = { quantity -> changeBasketQuantity(lineItem, quantity) },
        favoriteToggleAction = { makeFavorite(lineItem.variant) },
        openProductAction = { showProduct(lineItem.product, lineItem.variant) },
        removeLabel = getRemoveLabel(context, lineItem),
        incrementLabel = context.getString(R.string.button_label_increase_quantity_short),
        decrementLabel = context.getString(R.string.button_label_decrease_quantity_short),
        addFavoriteLabel = context.getString(R.string.button_label_add_favorite),
        removeFavoriteLabel = context.getString(R.string.button_label_remove_favorite),
        openProductLabel = context.getString(R.string.button_label_open_product) + " ${lineItem.product.name}"
    )
}

/**
 * The product name follows the action word so that each row's remove action can be told apart in
 * the actions menu.
 */
private fun getRemoveLabel(context: Context, lineItem: LineItem) =
    context.getString(R.string.button_action_delete) + " ${lineItem.product.name}"

private fun createCustomActions(
    lineItem: LineItem,
    isFavorite: Boolean,
    removeAction: () -> Unit,
    incrementAction: (Int) -> Unit,
    decrementAction: (Int) -> Unit,
    favoriteToggleAction: () -> Unit,
    openProductAction: () -> Unit,
    removeLabel: String,
    incrementLabel: String,
    decrementLabel: String,
    addFavoriteLabel: String,
    removeFavoriteLabel: String,
    openProductLabel: String
): List<CustomAccessibilityAction> {
    // The list keeps the order in which actions are added, so the open-product action always comes
    // first.
    val customActions = mutableListOf<CustomAccessibilityAction>()
    customActions.add(
        CustomAccessibilityAction(openProductLabel) {
            openProductAction()
            // Returning true reports the action as handled; every action here does so
            // unconditionally.
            true
        }
    )
    createIncrementDecrementRemoveActions(
        lineItem = lineItem,
        actions = customActions,
        incrementLabel = incrementLabel,
        incrementAction = incrementAction,
        decrementLabel = decrementLabel,
        decrementAction = decrementAction,
        removeLabel = removeLabel,
        removeAction = removeAction
    )
    createFavoriteActions(
        customActions,
        isFavorite,
        addFavoriteLabel,
        removeFavoriteLabel,
        favoriteToggleAction,
    )
    return customActions
}

private fun createIncrementDecrementRemoveActions(
    lineItem: LineItem,
    actions: MutableList<CustomAccessibilityAction>,
    incrementLabel: String,
    incrementAction: (Int) -> Unit,
    decrementLabel: String,
    decrementAction: (Int) -> Unit,
    removeLabel: String,
    removeAction: () -> Unit
) {
    val quantity = lineItem.quantity

    // A null variantStock gives a null range, which is passed unchanged to canAdd and canSubtract.
    // A stock of 5 gives the range 0..5.
    val stockRange: IntRange? = lineItem.variantStock?.let { stock ->
        0..stock.stock
    }

    val enableIncrement = canAdd(quantity, stockRange)
    val enableDecrement = canSubtract(quantity, stockRange)
    if (enableIncrement) {
        actions.add(
            CustomAccessibilityAction(incrementLabel) {
                // The quantity is captured when the actions are built. With a quantity of 2, this
                // requests 3, and repeated use before the semantics are rebuilt requests 3 again.
                incrementAction(quantity + 1)
                true
            }
        )
    }
    // The remove action is added only when decrement is allowed, so both actions appear or neither
    // does.
    if (enableDecrement) {
        actions.add(
            CustomAccessibilityAction(decrementLabel) {
                decrementAction(quantity - 1)
                true
            }
        )
        actions.add(
            CustomAccessibilityAction(removeLabel) {
                removeAction()
                true
            }
        )
    }
}

private fun createFavoriteActions(
    actions: MutableList<CustomAccessibilityAction>,
    isFavorite: Boolean,
    addFavoriteLabel: String,
    removeFavoriteLabel: String,
    favoriteToggleAction: () -> Unit,
) {
    // Exactly one favorite action is added. Only its label depends on isFavorite, and both
    // branches call the same toggle.
    actions.add(
        if (isFavorite) {
            CustomAccessibilityAction(removeFavoriteLabel) {
                favoriteToggleAction()
                true
            }
        } else {
            CustomAccessibilityAction(addFavoriteLabel) {
                favoriteToggleAction()
                true
            }
        }
    )
}

private fun getContentDescription(
    lineItem: LineItem,
    context: Context,
    market: Market,
): String {
    val colorLabel = getVariantColorLabel(lineItem, context)
    val quantityString =
        context.getString(R.string.label_quantity_value, "${lineItem.quantity}") + " "

    // The per-unit price is spoken only when the quantity is above 1. For example, 3 units at 10
    // give an each-price of 10 and a sum of 30.
    val priceEachString =
        if (lineItem.quantity > 1) context.getString(
            R.string.label_each_price_value,
            lineItem.variant.unitPriceInclVat.formatPriceWithCurrency(market = market)
        ) + " "
        else ""

    val priceSumValue = (lineItem.variant.unitPriceInclVat * lineItem.quantity).formatPriceWithCurrency(
        market = market
    )

    // The sum part is the only one without a trailing space, so it ends the description.
    val priceSumString = context.getString(R.string.label_price_sum_value) + " " + priceSumValue

    // The color label is either empty or ends with a space, so it joins cleanly with the quantity
    // text.
    return lineItem.product.name + " " +
            lineItem.product.subTitle + " " +
            colorLabel +
            quantityString +
            priceEachString +
            priceSumString
}

private fun getVariantColorLabel(lineItem: LineItem, context: Context): String {
    val noneExpiredVariants = lineItem.product.noneExpiredVariants
    // A color is named only when more than one non-expired variant has a sales color. Otherwise
    // the label is empty.
    val variants: List<OldVariant> = noneExpiredVariants.filter { it.salesColor != null }
    val multipleColoredVariantsAvailable = variants.size > 1

    val oldVariant: OldVariant? = if (multipleColoredVariantsAvailable) {
        // The current variant is matched by sku. If it is not among the colored, non-expired
        // variants, no color is spoken.
        variants.find { v -> v.sku == lineItem.variant.sku }
    } else null

    val salesColor = oldVariant?.salesColor
    return if (salesColor != null) "${context.getString(R.string.color_label)} ${
        salesColor.label(
            context
        )
    } " else ""
}
