/*
 * Shows a snackbar saying a basket line item was fully removed, with an undo action that adds the
 * same SKU and quantity back. The undo calls addToBasket with the captured line item, so it uses
 * the values from the moment of removal rather than the current basket state. Server-side changes
 * from that call are published on the same snackbar manager as plain-text events built with the
 * given context. Errors go to handlePotentialError together with this manager.
 */
package com.calsanix.extensions.domain

import android.content.Context
import com.calsanix.R
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.model.checkout.LineItem
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.tracking.Tracking
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarAction
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText

/**
 * Extensions on ISnackbarManager that publish specific snackbar events.
 */

suspend fun ISnackbarManager.showRemoveFromBasketNotification(
    basketManager: IBasketManager,
    lineItem: LineItem,
    actionTrackingInformation: ActionTrackingInformation?,
    context: Context,
) {
    // The message and the undo label are resource texts, while messages about server changes are
    // built at runtime as string texts. Nothing runs when the event is published: basketManager,
    // lineItem, context and the tracking info are only captured here and are used when the user
    // taps the undo action.
    this.publishEvent(
        SnackbarEvent.Default(
            text = SnackbarText.ResourceText(
                R.string.basket_fully_deleted_line_item,
            ),
            action = SnackbarAction(
                text = SnackbarText.ResourceText(
                    messageRes = R.string.basket_fully_deleted_line_item_regret,
                ),
                action = {
                    basketManager.addToBasket(
                        lineItem.variant.sku,
                        lineItem.quantity,
                        actionTrackingInformation,
                        showServerChangesNotification = {
                            this.publishEvent(
                                event = SnackbarEvent.Default(
                                    text = SnackbarText.StringText(
                                        text = it.buildNotificationMessage(context),
                                    ),
                                ),
                            )
                        },
                        handleError = {
                            it.handlePotentialError(this)
                        },
                    )

                    actionTrackingInformation?.let {
                        // The regret event is recorded only when tracking information was passed
                        // in. It takes the screen title and type from that non-null value and runs
                        // after the addToBasket call.
                        Tracking.regretDeleteFromBasket(
                            screenName = actionTrackingInformation.screenTitle,
                            screenClass = actionTrackingInformation.screenType,
                        )
                    }
                },
            ),
        ),

    )
}
