/*
 * Fetches the order history and publishes it as one OrderHistoryState flow, which starts with the
 * configured market. Building the view model or calling refreshContent launches a coroutine. It
 * marks the state as loading, then asks the manager for the history. On failure it stores an error
 * message and an empty list, and on success it clears the error and stores the returned orders.
 */
package com.calsanix.ui.views.screens.orderhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.orderHistory.IOrderHistoryManager
import com.calsanix.domain.model.settings.ISettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderHistoryViewModel @Inject constructor(
	settings: ISettings,
	private val localizedResources: LocalizedResources,
	private val orderHistoryManager: IOrderHistoryManager
) : ViewModel() {

	/**
	 * The default mock list stays in state until the first fetch finishes.
	 */
	private val _state = MutableStateFlow(OrderHistoryState(market = settings.market))
	val state: StateFlow<OrderHistoryState> get() = _state


	init {
		refreshContent()
	}

	private fun getOrderHistory() {
		viewModelScope.launch {
			// An error message from an earlier failure stays set while loading, until the new
			// result replaces it.
			_state.value = _state.value.copy(isLoading = true)

			when (val orderHistoryResponse = orderHistoryManager.getOrderHistory()) {
				is ManagerResult.Error -> {
					// Uses the general localized error text when the manager gives no message.
					val errorMessage = orderHistoryResponse.errorMessage ?: localizedResources.getString(R.string.error_general)
					_state.value = _state.value.copy(
						isLoading = false,
						errorMessage = errorMessage,
						historicOrders = emptyImmutableList()
					)
				}
				is ManagerResult.Success -> {
					_state.value = _state.value.copy(
						isLoading = false,
						errorMessage = null,
						historicOrders = orderHistoryResponse.data.toImmutableList()
					)
				}
			}
		}
	}

	fun refreshContent() {
		getOrderHistory()
	}
}
