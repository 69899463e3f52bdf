/*
 * Wraps the view model's basket addition as a function object taking an identifier and tracking
 * information, so views need no view model.
 */
package com.calsanix.ui.views.screens.category.views

import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.ui.views.screens.category.CategoryViewModel

class AddToBasketAction(private val viewModel: CategoryViewModel) :
    (String, ActionTrackingInformation) -> Unit {
    override fun invoke(identifier: String, action: ActionTrackingInformation) =
        viewModel.addToBasket(identifier, action)
}
