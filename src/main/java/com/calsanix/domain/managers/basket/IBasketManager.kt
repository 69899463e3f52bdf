/*
 * Defines the basket contract: current state is published through StateFlows, while suspend calls
 * sync, upsert, add and change quantities. Each mutating call takes the UI's callbacks, so
 * server-side change notices, removal notices and errors come back through those lambdas.
 * addToBasket and changeQuantity return nothing and report failures only through handleError.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.BasketChanges
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.checkout.RemoteBasket
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.user.UserInformation
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

interface IBasketManager {
    fun setupListeners(
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit
    )

    /**
     * basket is non-null and always readable, whereas remoteBasket is nullable, so its collectors
     * must handle having no remote copy.
     */
    val basket: StateFlow<Basket>
    val remoteBasket: StateFlow<RemoteBasket?>
    val basketChangeEvent: StateFlow<BasketChangeEvent?>
    val basketCount: StateFlow<Int>
    fun totalCostForAdyen(): Int

    /**
     * This is a plain Boolean rather than a flow, so callers get a snapshot and are not notified
     * when synchronisation starts or ends.
     */
    val isBasketSynchronizing: Boolean

    suspend fun syncBasket(
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit
    ): ManagerResult<Boolean>

    suspend fun upsert(
        userInformation: UserInformation,
        delivery: Shipping<SpecifiedShippingMethod>?,
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit
    ): ManagerResult<Unit>

    suspend fun upsertWithRecentShipping(
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit
    ): ManagerResult<Unit>

    /**
     * quantity defaults to 1, so callers that omit it add a single unit.
     */
    suspend fun addToBasket(
        variantSku: String,
        quantity: Int = 1,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (result: ManagerResult<Unit>) -> Unit
    )

    suspend fun changeQuantity(
        sku: String,
        quantity: Int,
        actionTrackingInformation: ActionTrackingInformation?,
        showRemoveNotification: suspend () -> Unit,
        showServerChangesNotification: suspend (serverChangesEvent: BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (result: ManagerResult<Unit>) -> Unit
    )

    fun resetAfterCompleteOrder(
        userInformation: UserInformation
    )

    /**
     * The random id is part of the generated equals, so two events with identical baskets and
     * changes still differ. A StateFlow skips values equal to its current one, so it still emits
     * both.
     */
    data class BasketChangeEvent(
        private val id: String = UUID.randomUUID().toString(),
        val basket: Basket,
        val changes: BasketChanges,
        val isAdding: Boolean,
        val basketBeforeChange: Basket? = null
    )
}
