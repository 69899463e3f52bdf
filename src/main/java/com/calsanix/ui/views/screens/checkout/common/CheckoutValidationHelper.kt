/*
 * Decides whether checkout's information form and delivery choice are complete. Delivery checks
 * depend on the kind of shipping method selected. Information checks rerun the form validator and
 * write the result back into the shared state flow.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.core.extensions.isNotNullOrEmpty
import com.calsanix.core.extensions.isNumeric
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.Address
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.settings.IValidator

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal object CheckoutValidationHelper {
    /**
     * Street, postal code and city are always required; company and first name depend on the
     * delivery kind.
     */
    private fun isAddressValid(
		address: Address?,
		isBusinessDelivery: Boolean,
		isWarehousePickup: Boolean
    ): Boolean {
		if (address == null) {
			return false
		}
		// When doing business delivery, the company name is required
		if (isBusinessDelivery && address.company.isNullOrBlank()) {
			return false
		}
		// Ask only for first name, for a regular delivery, and not for pickup at warehouse
		if (!isWarehousePickup && address.firstName.isBlank()) {
			return false
		}

		return !(
			address.street.isBlank().or(
				address.postalCode.isBlank().or(address.city.isBlank())
			)
		)
	}

	/**
	 * Entries are scanned in form order, giving the first key with errors, or null if none has
	 * any.
	 */
	fun getFirstErrorInForm(form: FormData): FormKey? {
		return form.entries.firstOrNull { it.errors.isNotEmpty() }?.key
	}

	fun getFirstErrorInInformation(state: MutableStateFlow<CheckoutState>): FormKey? {
		return getFirstErrorInForm(state.value.information.form)
	}

	/**
	 * Needs a non-empty value of at least six characters that passes isNumeric; "12345" fails on
	 * length alone.
	 */
	fun isValidDhlCustomerNumber(dhlCustomerNumber: String?): Boolean {
		return dhlCustomerNumber.isNotNullOrEmpty() &&
			(dhlCustomerNumber?.length ?: 0) >= 6 &&
			dhlCustomerNumber.isNumeric()
	}

	fun validateDelivery(deliveryState: CheckoutDeliveryState): Boolean {
		val shipping = deliveryState.selectedShippingMethod ?: return false
		val shippingMethod = shipping.method ?: return false

		// A required post number can only come from a drop point
		if (shipping.requiresPostNumber &&
			!isValidDhlCustomerNumber((shippingMethod as? SpecifiedShippingMethod.DropPoint)?.dhlCustomNumber)
		) {
			return false
		}

		val isBusinessDelivery = shipping.businessDelivery

		if (shippingMethod is SpecifiedShippingMethod.DropPoint) {
			// A drop point address never needs a company name, so business delivery is passed as
			// false.
			val isAddressValid = isAddressValid(
				shippingMethod.dropPoint?.address,
				isBusinessDelivery = false,
				isWarehousePickup = shipping.warehousePickup
			)
			return isAddressValid && shippingMethod.dropPoint != null
		}

		if (shippingMethod is SpecifiedShippingMethod.Delivery) {
			return isAddressValid(
				shippingMethod.address,
				isBusinessDelivery,
				isWarehousePickup = shipping.warehousePickup
			)
		}

		// A method that is neither a drop point nor a delivery needs no address check and counts
		// as valid.
		return true
	}

	fun validateInformation(
		state: MutableStateFlow<CheckoutState>,
		validator: IValidator
	): Boolean {
		// The updated form is stored before returning, so later reads such as
		// getFirstErrorInInformation see these errors.
		val updated = FormValidator(validator).validateAndReturnUpdatedForm(
			state.value.information.form
		)
		state.update {
			it.copy(
				information = it.information.copy(form = updated)
			)
		}
		// An empty form is valid, as is a form where no entry holds errors.
		return updated.entries.isEmpty().or(
			updated.entries.all { it.errors.isEmpty() }
		)
	}
}
