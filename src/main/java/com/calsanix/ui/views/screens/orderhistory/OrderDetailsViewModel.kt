/*
 * Loads one past order, picked by the order id from the navigation arguments, and exposes it
 * through two flows. The state flow carries the market, the account email and the order, and the
 * loadingState flow tracks whether a fetch is running and any error text. Building the view model
 * fills in state and starts the first fetch. Each later call to refreshContent runs the same fetch
 * again.
 */
package com.calsanix.ui.views.screens.orderhistory

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsanix.R
import com.calsanix.core.localization.LocalizedResources
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.orderHistory.IOrderHistoryManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.UserState
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.extensions.handlePotentialError
import com.calsanix.managers.snackbar.ISnackbarManager
import com.calsanix.ui.views.destinations.OrderDetailsScreenDestination
import com.calsanix.ui.views.reusable.LoadingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OrderDetailsViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	settings: ISettings,
	userManager: IUserManager,
	private val localizedResources: LocalizedResources,
	private val orderHistoryManager: IOrderHistoryManager,
	private val snackbarManager: ISnackbarManager,
) : ViewModel() {
	/**
	 * Reads the arguments this destination was opened with from the saved state, so the order id
	 * is available as soon as the view model is built.
	 */
	private val navArgs: OrderDetailsScreenNavArgs =
		OrderDetailsScreenDestination.argsFrom(savedStateHandle)
	private val orderNumber = navArgs.orderId

	private val _state: MutableStateFlow<OrderDetailsState>
	val state: StateFlow<OrderDetailsState>

	private val _loadingState: MutableStateFlow<LoadingState> = MutableStateFlow(LoadingState())
	val loadingState: StateFlow<LoadingState> = _loadingState

	init {
		val market = settings.market
		// Falls back to an empty string when there is no user or the account has no email.
		val email = userManager?.let { userManager ->
			(userManager.state.value as UserState).user?.let { user -> user.accountInfo?.email }
		} ?: ""
		_state = MutableStateFlow(
			OrderDetailsState(
				market = market,
				email = email
			)
		)
		state = _state
		// Runs after _state is assigned, because the launched coroutine reads and replaces its
		// value.
		getOrder()
	}

	private fun getOrder() {
		viewModelScope.launch {
			// Marks loading before the request and clears the error text left by an earlier
			// failure.
			_loadingState.value = loadingState.value.copy(isLoading = true, errorMessage = "")

			val orderResult = orderHistoryManager.getOrder(orderNumber)
			when (val orderResponse = orderResult.handlePotentialError(snackbarManager)) {
				is ManagerResult.Error -> {
					val errorMessage =
						orderResponse.errorMessage ?: localizedResources.getString(R.string.error_general)
					// Only the error text changes here. The order from an earlier successful fetch
					// stays in state.
					_loadingState.value = loadingState.value.copy(errorMessage = errorMessage)
				}
				is ManagerResult.Success -> {
					_state.value = _state.value.copy(historicOrder = orderResponse.data)
				}
			}

			// Runs after both branches, so loading ends whether the fetch failed or succeeded.
			_loadingState.value = loadingState.value.copy(isLoading = false)
		}
	}

	/**
	 * This re-runs the fetch, which clears an earlier errorMessage.
	 */
	fun refreshContent() {
		getOrder()
	}
}
