/*
 * Builds and updates the checkout screen's state from the basket manager's remote basket, the user
 * manager's current user and the market. buildDefaultCheckoutState builds and validates the
 * information form first, because that form's validity sets the starting state of both the
 * information box and the delivery box (through buildDefaultCheckoutDeliveryState).
 * updatePriceAndFreeLimit writes the shipping price and free limit into a shared MutableStateFlow.
 * getUserInformationFromState turns the completed form and the payment state back into
 * UserInformation.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.extensions.immutableMapOf
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.ContactInformation
import com.calsanix.domain.model.user.Market
import com.calsanix.domain.model.user.User
import com.calsanix.domain.model.user.UserInformation
import com.calsanix.extensions.domain.toAddress
import com.calsanix.ui.views.screens.checkout.form.FormData
import com.calsanix.ui.views.screens.checkout.form.FormEntry
import com.calsanix.ui.views.screens.checkout.form.FormEntryState
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValidator
import com.calsanix.ui.views.screens.checkout.form.FormValue
import com.calsanix.ui.views.screens.settings.IValidator
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object CheckoutHelper {

  /**
   * Chooses a source with prioritizeSelectedShipping. When it is false, the basket's shipping is
   * used first, then the cheapest shipping, but only when that is CheapestFreeShipping.Available.
   */
  fun updatePriceAndFreeLimit(
    basketManager: IBasketManager,
    checkoutState: MutableStateFlow<CheckoutState>,
    prioritizeSelectedShipping: Boolean = false,
  ) {
    val price =
      if (prioritizeSelectedShipping)
        checkoutState.value.delivery.selectedShippingMethod?.price
      else
        (basketManager.remoteBasket.value?.shipping
          ?: when (
            val cheapest = checkoutState.value.delivery.cheapestShipping
          ) {
            is CheapestFreeShipping.Available -> cheapest.shipping
            else -> null
          })?.price

    // The free limit falls back on its own, separately from the price. The price falls back only
    // when the basket has no shipping at all. The free limit falls back whenever the basket
    // shipping's freeLimit is null. For example, basket shipping with price 4.9 and a null
    // freeLimit gives price 4.9 with the cheapest shipping's freeLimit.
    val freeLimitValue =
      if (prioritizeSelectedShipping)
        checkoutState.value.delivery.selectedShippingMethod?.freeLimit
      else
        basketManager.remoteBasket.value?.shipping?.freeLimit
          ?: when (
            val cheapest = checkoutState.value.delivery.cheapestShipping
          ) {
            is CheapestFreeShipping.Available -> cheapest.freeLimit
            else -> null
          }

    val priceValue: Double?
    val freeLimitLocal: Double?
    if (price == null && freeLimitValue == null) {
      priceValue = checkoutState.value.delivery.selectedShippingMethod?.price
      freeLimitLocal = checkoutState.value.delivery.selectedShippingMethod?.freeLimit
    } else {
      priceValue = price
      freeLimitLocal = freeLimitValue
    }

    // Replaces both fields in one atomic update and keeps every other delivery field.
    checkoutState.update {
      it.copy(
        delivery = it.delivery.copy(
          shippingPrice = priceValue,
          shippingFreeLimit = freeLimitLocal,
        ),
      )
    }
  }

  /**
   * Seeds the drop point or address selection maps, keyed by the shipping id, from the basket's
   * shipping method. The delivery box stays Disabled until the information form is valid.
   */
  fun buildDefaultCheckoutDeliveryState(
    basketManager: IBasketManager,
    user: User?,
    isInformationFormValid: Boolean,
  ): CheckoutDeliveryState {
    val billingAddress = getBillingAddress(basketManager, user)
    // Only a user flagged anonymous loses the basket's shipping. A null user still gets it.
    val shipping = if (user?.isAnonymous == true) null else
      basketManager.remoteBasket.value?.shipping
    val method = shipping?.method
    return CheckoutDeliveryState(
      state = if (isInformationFormValid) CheckoutBoxState.Editable else CheckoutBoxState.Disabled,
      selectedShippingMethod = shipping,
      billingAddress = billingAddress,
      dropPointSelections = if (shipping != null && method is SpecifiedShippingMethod.DropPoint && method.dropPoint != null)
        immutableMapOf(shipping.id to method.dropPoint)
      else immutableMapOf(),
      addressSelections = if (shipping != null && method is SpecifiedShippingMethod.Delivery && method.address != null)
        immutableMapOf(shipping.id to method.address)
      else immutableMapOf(),
      dhlCustomerNumber = (method as? SpecifiedShippingMethod.DropPoint)?.dhlCustomNumber,
    )
  }

  fun buildDefaultCheckoutState(
    basketManager: IBasketManager,
    userManager: IUserManager,
    market: Market,
    validator: IValidator,
  ): CheckoutState {
    val informationForm = FormValidator(validator).validateAndReturnUpdatedForm(
      buildDefaultInformationForm(
        userManager,
        basketManager,
        market,
      )
    )
    // all() is true for an empty entry list, so a form with no entries counts as valid.
    val isInformationFormValid = informationForm.entries.all { it.errors.isEmpty() }
    // A valid prefilled form opens as Filled so the box can be skipped. Otherwise it opens as
    // Editable.
    val informationState = CheckoutInformationState(
      state = if (isInformationFormValid) CheckoutBoxState.Filled else CheckoutBoxState.Editable,
      form = informationForm.copy(
        informationForm.entries
          .map { it.copy(hasValueChanged = false, hasBeenValidated = false) }
          .toImmutableList()
      ),
    )

    val deliveryState = buildDefaultCheckoutDeliveryState(
      basketManager = basketManager,
      user = userManager.state.value.user,
      isInformationFormValid = isInformationFormValid,
    )

    // isLoggedIn is true only for a non-null user whose isAnonymous is false. A null user yields
    // false.
    return CheckoutState(
      information = informationState,
      delivery = deliveryState,
      payment = CheckoutPaymentState(),
      market = market,
      basket = basketManager.basket.value,
      isLoggedIn = userManager.state.value.user?.isAnonymous == false,
    )
  }

  /**
   * Anonymous users get no billing address. For everyone else, the remote basket's billing address
   * comes before the account's billing address.
   */
  private fun getBillingAddress(
    basketManager: IBasketManager,
    user: User?,
  ): Address? {
    if (user?.isAnonymous == true) return null
    // The return inside apply exits getBillingAddress as soon as the basket has a billing address.
    basketManager.remoteBasket.value?.userInformation?.billingAddress?.apply {
      return this
    }

    return user?.accountInfo?.billing
  }

  fun buildDefaultInformationForm(
    userManager: IUserManager,
    basketManager: IBasketManager,
    market: Market,
  ): FormData {
    // Account data is used only for a non-null, non-anonymous user. A null user falls through to
    // basket data, the same as an anonymous one.
    val accountInfo = if (userManager.state.value.user?.isAnonymous == false)
      userManager.state.value.user?.accountInfo
    else null

    val basketInvoice = basketManager.remoteBasket.value?.invoice

    // Each field falls back on its own, so values can mix. For example, an account firstName with
    // a null lastName takes lastName from the basket invoice, and an empty string if that is
    // missing too.
    val firstName = accountInfo?.firstName ?: basketInvoice?.firstName ?: ""
    val lastName = accountInfo?.lastName ?: basketInvoice?.lastName ?: ""
    val street = accountInfo?.billing?.street ?: basketInvoice?.street ?: ""
    val company = accountInfo?.billing?.company ?: basketInvoice?.company ?: ""
    val postalCode = accountInfo?.billing?.postalCode ?: basketInvoice?.postalCode ?: ""
    val city = accountInfo?.billing?.city ?: basketInvoice?.city ?: ""
    // Unlike the other fields, the phone country code ends at the market's country code, not an
    // empty string.
    val phoneCountryCode =
      accountInfo?.phone?.countryCode ?: basketManager.remoteBasket.value?.phone?.countryCode
      ?: market.countryCode
    val phoneBody = accountInfo?.phone?.body ?: basketManager.remoteBasket.value?.phone?.body ?: ""
    val email = accountInfo?.email ?: basketManager.remoteBasket.value?.email ?: ""

    return FormData(
      immutableListOf(
        FormEntry(
          key = FormKey.FirstName,
          value = FormValue.StringValue(firstName),
        ),
        FormEntry(
          key = FormKey.LastName,
          value = FormValue.StringValue(lastName),
        ),
        FormEntry(
          key = FormKey.Address,
          value = FormValue.StringValue(street),
        ),
        FormEntry(
          key = FormKey.Company,
          value = FormValue.StringValue(company),
          isOptional = true,
        ),
        FormEntry(
          key = FormKey.PostalCodeAndCity,
          value = FormValue.PostalCodeAndCityValue(
            postalCode,
            city,
          ),
        ),
        FormEntry(
          key = FormKey.Country,
          value = FormValue.CountryValue(market.countryCode),
        ),
        FormEntry(
          key = FormKey.Phone,
          value = FormValue.PhoneNumberValue(phoneCountryCode, phoneBody),
        ),
        FormEntry(
          key = FormKey.Email,
          value = FormValue.StringValue(email),
          state = FormEntryState.Label,
        ),
      )
    )
  }

  /**
   * Returns null unless the form yields an address, an email and a phone number. A partial
   * UserInformation is never built.
   */
  fun getUserInformationFromState(
    checkoutState: CheckoutState,
    phoneNumberUtil: PhoneNumberUtil,
  ): UserInformation? {
    val informationState = checkoutState.information
    val paymentState = checkoutState.payment

    val address = informationState.form.toAddress()
    val email = informationState.form.entries.find { it.key == FormKey.Email }?.value?.toString()
    // Only a PhoneNumberValue entry is converted. Any other value type, or a missing entry, makes
    // the phone null.
    val phoneNumber =
      (informationState.form.entries.find { it.key == FormKey.Phone }?.value as? FormValue.PhoneNumberValue)?.asPhoneNumber(
        phoneNumberUtil,
      )

    return if (address != null && email != null && phoneNumber != null) {
      UserInformation(
        personal = ContactInformation(
          firstName = address.firstName,
          lastName = address.lastName,
          email = email,
          phone = phoneNumber,
        ),
        billingAddress = address,
        accepts = paymentState.acceptedTerms,
      )
    } else {
      null
    }
  }
}
