/*
 * Keeps the delivery section of a checkout state in step with shipping lookups and address
 * changes. searchShippingAndDropPoints is the main path: it shows placeholder methods and fetches
 * methods with their drop points. It then merges drop-point and address selections, stores the
 * results, and sets cheapest free shipping. Finally it re-picks the selected method, refreshes
 * price and free limit, and clears loading. executeDropPointSearch refreshes drop points for the
 * selected method only. Every function shares one MutableStateFlow<CheckoutState> and reads
 * state.value between updates, so each step sees what the previous update wrote, while the
 * remaining functions map selections to string resource ids for titles and labels.
 */
package com.calsanix.ui.views.screens.checkout.common

import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.emptyImmutableMap
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.HelperService
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.basket.IBasketManager
import com.calsanix.domain.managers.shipping.IShippingManager
import com.calsanix.domain.model.checkout.AvailableShippingMethod
import com.calsanix.domain.model.checkout.CheapestFreeShipping
import com.calsanix.domain.model.checkout.DropPoint
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.user.Address
import com.calsanix.domain.model.user.CountryCode
import com.calsanix.domain.model.user.Market
import com.calsanix.extensions.cheapestShipping
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.managers.snackbar.SnackbarEvent
import com.calsanix.managers.snackbar.SnackbarText
import com.calsanix.ui.views.screens.checkout.form.FormKey
import com.calsanix.ui.views.screens.checkout.form.FormValue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds no state of its own; every function works only on the state flow and arguments it is
 * given.
 */
object CheckoutDeliveryHelper {
  /**
   * Keeps the current selection when its id is still among the fetched methods and the address
   * lies in the market country, rebuilding it from the freshly fetched entry so price and other
   * data come from the new list. Otherwise it falls back to the first method. For example, with a
   * selection "b", methods [a, b] and a domestic address, "b" stays selected; with a foreign
   * address, "a" is chosen instead. Only the fallback branch also writes dropPointSelections into
   * state.
   */
  private fun ensureCorrectlySelectedShippingMethod(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    settings: ISettings,
    dropPointSelections: ImmutableMap<String, DropPoint>
  ) {
    // Ensure we select correct shipping method
    if (state.value.delivery.selectedShippingMethod != null && state.value.delivery.shippingMethods.any { it.id == state.value.delivery.selectedShippingMethod?.id }
      && address.country == settings.market.countryCode
    ) {
      // The address, drop point and customer number are looked up again from state for the kept
      // id, so selections merged earlier in searchShippingAndDropPoints are applied.
      state.value.delivery.selectedShippingMethod?.let { selectedShipping ->
        state.value.delivery.shippingMethods.firstOrNull { it.id == selectedShipping.id }
          ?.let { selected ->
            state.update { stateObj ->
              stateObj.copy(
                delivery = stateObj.delivery.copy(
                  selectedShippingMethod = getSpecifiedShippingMethod(
                    settings.market,
                    selected,
                    state.value.delivery.billingAddress,
                    state.value.delivery.addressSelections,
                    dropPointSelections,
                    state.value.delivery.dhlCustomerNumber
                  )
                )
              )
            }
          }
      }
    } else {
      // Otherwise the first returned method is chosen; an empty list leaves the selection
      // unchanged.
      state.value.delivery.shippingMethods.firstOrNull()?.let { selected ->
        state.update { stateObj ->
          stateObj.copy(
            delivery = stateObj.delivery.copy(
              selectedShippingMethod = getSpecifiedShippingMethod(
                settings.market,
                selected,
                state.value.delivery.billingAddress,
                state.value.delivery.addressSelections,
                dropPointSelections,
                state.value.delivery.dhlCustomerNumber
              ),
              dropPointSelections = dropPointSelections
            )
          )
        }
      }
    }
  }

  /**
   * Fills in the address for every home-delivery method that is not business delivery and has no
   * address yet; entries already present are kept. For example, selections {a: X}, with a and b
   * both home delivery, becomes {a: X, b: address}. Nothing is written to state here.
   */
  private fun getUpdatedAddressSelections(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    settings: ISettings,
    result: ManagerResult.Success<Pair<ImmutableList<Shipping<AvailableShippingMethod>>?, ImmutableMap<String, ImmutableList<DropPoint>>?>>
  ): MutableMap<String, Address> {
    val addressSelections = state.value.delivery.addressSelections.toMutableMap()

    if (address.country == settings.market.countryCode) {
      // A null method list is treated as empty, so the selections come back unchanged.
      result.data.first.orEmpty().filter {
        it.method == AvailableShippingMethod.Delivery && !it.businessDelivery && addressSelections[it.id] == null
      }.forEach { shipping ->
        addressSelections[shipping.id] = address
      }
    } else {
      // An address outside the market country drops every stored address selection, whatever the
      // fetched methods.
      addressSelections.clear()
    }

    return addressSelections
  }

  /**
   * Only non-delivery methods whose lookup returned at least one drop point are touched.
   * Selections for other methods, including ones absent from the new result, stay as they were.
   */
  private fun handleDropPointSelection(
    state: MutableStateFlow<CheckoutState>,
    result: ManagerResult.Success<Pair<ImmutableList<Shipping<AvailableShippingMethod>>?, ImmutableMap<String, ImmutableList<DropPoint>>?>>
  ): ImmutableMap<String, DropPoint> {
    val dropPointSelections = state.value.delivery.dropPointSelections.toMutableMap()

    result.data.first.orEmpty().filter {
      it.method != AvailableShippingMethod.Delivery
    }.forEach { shipping ->
      result.data.second?.get(shipping.id)?.firstOrNull()?.let { dropPoint ->
        if (state.value.delivery.selectedShippingMethod?.id != shipping.id) {
          // For a method that is not currently selected, one that needs a post number loses any
          // stored point, so the user must pick again.
          if (shipping.requiresPostNumber) {
            dropPointSelections.remove(shipping.id)
          } else {
            // Otherwise the first returned point is preselected for that unselected method.
            dropPointSelections[shipping.id] = dropPoint
          }
        } else if (state.value.delivery.selectedShippingMethod?.price != shipping.price || state.value.delivery.selectedShippingMethod?.warehousePickup == true) {
          // The selected method keeps its chosen point unless its price changed or it is a
          // warehouse pickup, in which case the first returned point replaces it.
          dropPointSelections[shipping.id] = dropPoint
        }
      }
    }

    return dropPointSelections.toImmutableMap()
  }

  /**
   * Reads shippingMethods from state, so it must run after those methods have been stored; a null
   * result from cheapestShipping maps to Unavailable.
   */
  private fun setCheapestShipping(state: MutableStateFlow<CheckoutState>) {
    val cheapest = state.value.delivery.shippingMethods.cheapestShipping()
    state.update {
      it.copy(
        delivery = it.delivery.copy(
          cheapestShipping = if (cheapest != null) CheapestFreeShipping.Available(
            shippingMethod = cheapest.shipping,
            freeLimit = cheapest.freeLimit
          ) else CheapestFreeShipping.Unavailable
        )
      )
    }
  }

  /**
   * Writes the selections back on every call, even when the country matches and nothing changed.
   */
  fun clearDropPointSelectionsIfAddressCountryCodeDiffersFromMarket(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    settings: ISettings
  ) {
    val dropPointSelections = state.value.delivery.dropPointSelections.toMutableMap()

    if (address.country != settings.market.countryCode) {
      dropPointSelections.clear()
    }

    state.update {
      it.copy(delivery = it.delivery.copy(dropPointSelections = dropPointSelections.toImmutableMap()))
    }
  }

  /**
   * With a matching country the state is left untouched.
   */
  fun clearSelectedDeliveryIfAddressCountryCodeDiffersFromMarket(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    settings: ISettings
  ) {
    if (address.country != settings.market.countryCode) {
      state.update { it.copy(delivery = it.delivery.copy(selectedShippingMethod = null)) }
    }
  }

  /**
   * A missing key and an explicit null value both yield the "choose" title.
   */
  fun storeDeliveryChooseTitleId(
    dropPointSelections: Map<String, DropPoint?>,
    shippingMethod: Shipping<AvailableShippingMethod>
  ): Int {
    return when (dropPointSelections[shippingMethod.id]) {
      null -> R.string.checkout_delivery_store_choose
      else -> R.string.checkout_delivery_store_selected
    }
  }

  /**
   * Delegates to the overload below, using the method's post-number flag and id.
   */
  fun dropPointDeliveryChooseTitleId(
    dropPointSelections: Map<String, DropPoint?>,
    shippingMethod: Shipping<AvailableShippingMethod>
  ): Int {
    return dropPointDeliveryChooseTitleId(
      dropPointSelections, shippingMethod.requiresPostNumber, shippingMethod.id
    )
  }

  /**
   * Picks one of four titles: drop-point or pickup wording, depending on requiresPostNumber, each
   * in a "choose" or "selected" form, depending on whether a point is stored for the id.
   */
  fun dropPointDeliveryChooseTitleId(
    dropPointSelections: Map<String, DropPoint?>,
    requiresPostNumber: Boolean,
    shippingId: String
  ): Int {
    val dropPoint = dropPointSelections[shippingId]
    return when (requiresPostNumber) {
      true -> when (dropPoint) {
        null -> R.string.checkout_delivery_droppoint_choose
        else -> R.string.checkout_delivery_droppoint_selected
      }
      false -> when (dropPoint) {
        null -> R.string.checkout_delivery_pickup_choose
        else -> R.string.checkout_delivery_pickup_selected
      }
    }
  }

  fun countryDisabledLabel(
    state: CheckoutState,
    localizedResources: LocalizedResources
  ): String? {
    // Maps raw country codes to the second element of each pair from CountryCode.allCountries,
    // used as the displayed country text.
    val countryMap =
      CountryCode.allCountries().associateBy({ it.first.rawValue }, { it.second })
    // Is null when the form has no Country entry or its value is not a CountryValue.
    val selectedCountryCode =
      (state.information.form.entries.firstOrNull { it.key == FormKey.Country }?.value as? FormValue.CountryValue)?.value
    // Falls back to the raw code when the market country is not in the map.
    val countryString =
      countryMap[state.market.countryCode.rawValue] ?: state.market.countryCode.rawValue

    // A null form country also counts as different, so the label is returned in that case too.
    return if (selectedCountryCode != state.market.countryCode) {
      localizedResources.getString(R.string.country_select_disabled, countryString)
    } else {
      null
    }
  }

  /**
   * Copies the given customer number into a drop-point method; delivery methods pass through
   * unchanged and a null selection stays null.
   */
  fun ensureSpecifiedShippingMethodHasEnrichedData(
    selected: Shipping<SpecifiedShippingMethod>?, dhlCustomerNumber: String?
  ): Shipping<SpecifiedShippingMethod>? {
    return when (val sel = selected) {
      null -> null
      else -> when (val method = sel.method) {
        is SpecifiedShippingMethod.Delivery -> sel
        is SpecifiedShippingMethod.DropPoint -> sel.replacing(
          method.copy(
            dhlCustomNumber = dhlCustomerNumber
          )
        )
      }
    }
  }

  suspend fun executeDropPointSearch(
    postalCode: String?,
    dhlCustomerNumber: String?,
    state: MutableStateFlow<CheckoutState>,
    shippingManager: IShippingManager,
    snackbarService: ISnackbarManager,
    settings: ISettings,
    includeDistance: Boolean
  ) {
    // Runs only when the postal code or customer number has at least two characters: "1" with null
    // does nothing, while "12" searches. The customer number only gates the search and is not
    // passed to the lookup.
    if ((postalCode ?: "").length >= 2 || (dhlCustomerNumber ?: "").length >= 2) {
      val shippingAddress = state.value.delivery.billingAddress
      // The street is sent only when the billing address lies in the market.
      val addressLine = if (settings.market.contains(shippingAddress)) shippingAddress?.street else null
      // Without a selected method the function returns before any state change.
      val shipping = state.value.delivery.selectedShippingMethod?.mapToAvailableShipping() ?: return
      // Copied once from state and reused for both updates below; only the selected method's entry
      // is replaced.
      val points = state.value.delivery.dropPoints.toMutableMap()

      // Ten placeholder points fill the slot while loading.
      points[shipping.id] =
        HelperService().getPlaceholderData(DropPoint, 10)

      // Call dropPoints with loading
      state.update {
        it.copy(
          delivery = it.delivery.copy(
            dropPoints = points.toImmutableMap(), isLoading = true, errorLoadingDropPoints = false
          )
        )
      }

      val dropPointResult = shippingManager.getDropPoints(
        settings.market.countryCode.rawValue,
        postalCode ?: "",
        shipping.id,
        shippingAddress?.city ?: "",
        addressLine
      )

      // On error the slot is emptied and errorLoadingDropPoints becomes true, while on success it
      // stays false; both paths clear isLoading.
      when (dropPointResult) {
        is ManagerResult.Error -> {
          snackbarService.publishEvent(SnackbarEvent.Default(SnackbarText.ResourceText(R.string.error_subtitle_generic)))
          points[shipping.id] = immutableListOf<DropPoint>()
          state.update {
            it.copy(
              delivery = it.delivery.copy(
                dropPoints = points.toImmutableMap(), isLoading = false, errorLoadingDropPoints = true
              )
            )
          }
        }
        is ManagerResult.Success -> {
          // With includeDistance false, both distance fields are cleared on each point.
          val mapped = dropPointResult.data.map { dropPoint ->
            if (includeDistance) {
              dropPoint
            } else {
              dropPoint.copy(distance = null, distanceFormatted = null)
            }
          }
          points[shipping.id] = mapped.toImmutableList()
          state.update {
            it.copy(
              delivery = it.delivery.copy(
                dropPoints = points.toImmutableMap(), isLoading = false, errorLoadingDropPoints = false
              )
            )
          }
        }
      }
    }
  }

  /**
   * A delivery method takes its address from addressSelections by id, falling back to the billing
   * address only when the market contains it, else null. A drop-point method takes the stored
   * point, possibly null, plus the customer number. A null selection gives null.
   */
  fun getSpecifiedShippingMethod(
    market: Market,
    selected: Shipping<AvailableShippingMethod>?,
    billing: Address?,
    addressSelections: Map<String, Address?>,
    dropPointSelections: Map<String, DropPoint?>,
    dhlCustomerNumber: String?
  ): Shipping<SpecifiedShippingMethod>? {
    return selected?.run {
      when (method) {
        AvailableShippingMethod.Delivery -> replacing(
          SpecifiedShippingMethod.Delivery(
            addressSelections[id] ?: if (market.contains(billing)) billing else null
          )
        )
        AvailableShippingMethod.DropPoint -> replacing(
          SpecifiedShippingMethod.DropPoint(
            dropPoint = dropPointSelections[id],
            method = AvailableShippingMethod.DropPoint,
            dhlCustomNumber = dhlCustomerNumber
          )
        )
      }
    }
  }

  suspend fun searchShippingAndDropPoints(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    basketManager: IBasketManager,
    snackbarService: ISnackbarManager,
    shippingManager: IShippingManager,
    settings: ISettings
  ) {
    // Show placeholder shipping methods while loading
    // Shipping methods
    state.update {
      // Three empty entries show placeholders, and loading is flagged until the end of the
      // function.
      it.copy(
        delivery = it.delivery.copy(
          shippingMethods = immutableListOf(
            Shipping.empty, Shipping.empty, Shipping.empty
          ), isLoading = true
        )
      )
    }

    // The result first passes through handlePotentialError with the snackbar service before being
    // matched below.
    val shippingMethod = shippingManager.getShippingMethodsWithDropPoints(
      address.country.rawValue,
      address.postalCode,
      address.city,
      address.street,
      basketManager.basket.value.priceClass
    ).handlePotentialError(snackbarService)

    when (shippingMethod) {
      is ManagerResult.Error -> {
        snackbarService.publishEvent(SnackbarEvent.Default(SnackbarText.ResourceText(R.string.error_subtitle_generic)))
        // On failure the list is emptied, but the previous selection and selections maps are left
        // as they were.
        state.update { it.copy(delivery = it.delivery.copy(shippingMethods = emptyImmutableList())) }
      }
      is ManagerResult.Success -> {
        // Both merges run before the update below, so they compare against the previous
        // selectedShippingMethod and the previous selection maps.
        val dropPointSelections = handleDropPointSelection(state, shippingMethod)
        val addressSelections = getUpdatedAddressSelections(state, address, settings, shippingMethod)

        state.update {
          it.copy(
            delivery = it.delivery.copy(
              shippingMethods = shippingMethod.data.first ?: emptyImmutableList(),
              dropPoints = shippingMethod.data.second ?: emptyImmutableMap(),
              dropPointSelections = dropPointSelections,
              addressSelections = addressSelections.toImmutableMap()
            )
          )
        }

        // Both calls come after the update so they read the newly stored methods; the re-pick uses
        // the merged dropPointSelections.
        setCheapestShipping(state)
        ensureCorrectlySelectedShippingMethod(
          state,
          address,
          settings,
          dropPointSelections
        )
      }
    }
    // Runs after both success and error, before loading is cleared.
    CheckoutHelper.updatePriceAndFreeLimit(basketManager, state, true)
    state.update { it.copy(delivery = it.delivery.copy(isLoading = false)) }
  }

  /**
   * Overwrites the address only for stored entries whose id belongs to a home-delivery method in
   * the current list; other entries are kept, and no new entries are added.
   */
  fun updateAddressForAllDeliveryAddressSelections(
    state: MutableStateFlow<CheckoutState>,
    address: Address,
    settings: ISettings
  ) {
    val addressSelections = state.value.delivery.addressSelections.toMutableMap()

    if (address.country == settings.market.countryCode) {
      addressSelections.forEach {
        if (state.value.delivery.shippingMethods.firstOrNull { method -> method.id == it.key }?.method == AvailableShippingMethod.Delivery) {
          addressSelections[it.key] = address
        }
      }
    } else {
      // A foreign address clears all address selections, as in getUpdatedAddressSelections.
      addressSelections.clear()
    }

    state.update {
      it.copy(delivery = it.delivery.copy(addressSelections = addressSelections.toImmutableMap()))
    }
  }
}
