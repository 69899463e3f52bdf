/*
 * Keeps the app's shopping basket in state flows and reconciles it with a remote basket service.
 * Adding an item or changing a quantity turns the whole local basket into a change list and sends
 * it from one background job. handleBasketResponse then stores the server basket, fetches
 * inventory, applies the removals and quantity changes the server reports, and recounts the items.
 * After that the job emits a change event. Synchronization is triggered by user events, settings
 * changes or a completed order, and runs under a mutex: account users get a merge or replace,
 * while others get a fetch by the stored basket id. settings.basketId is read by every server call
 * and rewritten whenever a response is applied.
 */
package com.calsanix.domain.managers.basket

import com.calsanix.api.services.basket.IBasketService
import com.calsanix.api.services.basket.dto.BasketChangeDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.inventory.IInventoryService
import com.calsanix.core.extensions.emptyImmutableList
import com.calsanix.core.extensions.immutableListOf
import com.calsanix.domain.extensions.Culture
import com.calsanix.domain.extensions.toRelewiseBasket
import com.calsanix.domain.extensions.toData
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.extensions.update
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.checkout.ICheckoutManager
import com.calsanix.domain.managers.recommendation.IRecommendationManager
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.managers.user.PersistedAuthentication
import com.calsanix.domain.model.checkout.Basket
import com.calsanix.domain.model.checkout.BasketChanges
import com.calsanix.domain.model.checkout.BasketResponse
import com.calsanix.domain.model.checkout.LineItemChange
import com.calsanix.domain.model.checkout.RemoteBasket
import com.calsanix.domain.model.checkout.Shipping
import com.calsanix.domain.model.checkout.SpecifiedShippingMethod
import com.calsanix.domain.model.checkout.toBasketResponse
import com.calsanix.domain.model.product.VariantStock
import com.calsanix.domain.model.settings.ISettings
import com.calsanix.domain.model.tracking.ActionTrackingInformation
import com.calsanix.domain.model.user.UserInformation
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class BasketManager @Inject constructor(
    private val basketService: IBasketService,
    internal val settings: ISettings,
    private val recommendationManager: IRecommendationManager,
    private val inventoryService: IInventoryService,
    private val userManager: IUserManager,
    private val checkoutManager: ICheckoutManager,
    private val upsertHelper: IBasketUpsertHelper,
    private val phoneNumberUtil: PhoneNumberUtil,
) : IBasketManager {
    /**
     * Works as a single-flight guard: it is non-null while a basket update is in flight, and
     * updateBasket drops any call made during that time instead of queueing it.
     */
    private var updateBasketJob : Job? = null
    override val basket = MutableStateFlow(Basket(immutableListOf()))
    override val remoteBasket = MutableStateFlow<RemoteBasket?>(null)
    override val basketCount = MutableStateFlow(0)
    /**
     * Because this is a StateFlow, collectors see only the latest event, and an event equal to the
     * current one is not delivered again.
     */
    internal val _basketChangeEvent = MutableStateFlow<IBasketManager.BasketChangeEvent?>(null)
    override val basketChangeEvent: StateFlow<IBasketManager.BasketChangeEvent?> = _basketChangeEvent
    /**
     * Coroutines launched here run on Dispatchers.IO and are not tied to the lifetime of the
     * caller that started them.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.IO)
    private val synchronizeMutex = Mutex()

    /**
     * The baskets count as in sync only when the line counts match, the totals match and every
     * remote line's hash appears among the local hashes. For example, local [A, B] and remote [A,
     * C] both have 2 lines, but the intersection is {A}, and 1 ≠ 2, so they are not in sync.
     * Because intersect builds a set, lines with equal hashes collapse into one.
     */
    private fun areBasketsInSync(localBasket: Basket, remoteBasket: Basket) = localBasket.lineItems.size == remoteBasket.lineItems.size &&
            localBasket.totalContentCost == remoteBasket.totalContentCost &&
            localBasket.lineItems.map { it.hashCode() }.intersect(remoteBasket.lineItems.map { it.hashCode() }.toSet()).size == remoteBasket.lineItems.size

    /**
     * Builds the request body from the full desired line list. Lines present in otherBasket but
     * absent from lineItems become Removed, and every entry in lineItems becomes NoneOrAdjusted.
     * For example, a basket holding X and Y with lineItems [X×3] gives [Removed(Y),
     * NoneOrAdjusted(X, 3)], with removals listed first.
     */
    private fun changes(
        lineItems: List<LineItemChange>,
        otherBasket: Basket,
    ): ImmutableList<BasketChangeDTO> {
        return (otherBasket.lineItems.filter { item ->
            lineItems.none { item.sku == it.variantSku }
        }.map {
            BasketChangeDTO.Removed(
                variantSku = it.sku,
            )
        } + lineItems.map {
            BasketChangeDTO.NoneOrAdjusted(
                variantSku = it.variantSku,
                quantity = it.quantity,
            )
        }).toImmutableList()
    }

    private suspend fun handleBasketResponse(
        response: BasketResponse,
        showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit
    ) {
        // A response without a representation or an id changes nothing, including the stored
        // basket id.
        val basketResponse = response.representation ?: return
        val id = basketResponse.id ?: return
        this.remoteBasket.update {
            response.representation
        }
        val stock = response.changes
        // Fetch the current stock for the products in the response
        val productIds = response.products.map { it.id }
        val culture = Culture(this.settings.market)
        // Stock is looked up by the product ids in the response. If the call fails, stockData is
        // null, and the stock steps below then leave each line's variantStock unchanged.
        val stockResult = this.inventoryService.getInventoryByProduct(productIds, culture)
        val stockData = stockResult.toData()?.entries?.associate { Pair(it.key, it.value.map { VariantStock(it) }.toImmutableList()) }
        // The server basket is assigned first, so the stock steps below apply to it.
        this.basket.update {
            basketResponse.basket
        }
        // When the server reports changes, its removals and quantities are applied and the caller
        // is notified. Otherwise only fresh stock is attached to the lines.
        if (stock != null) {
            this.updateWithServerChanges(stock, basketResponse.basket, stockData)
            showServerChangesNotification(stock)
        } else {
            this.updateStockChanges(stockData)
        }
        // The count is derived from whatever basket the stock steps above leave in place.
        this.basketCount.update { this.basket.value.count() }
        // The basket id is stored last, after all the state above has been set from the same
        // response.
        this.settings.basketId = id
    }

    private suspend fun mergeBasketWithCurrentBasket(showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Boolean> {
        // The server merges the stored basket into the account and returns the id of the resulting
        // basket, which is then fetched in the current market's culture. The casts in the error
        // paths rely on every non-Success result being an ApiResult.Error.
        val mergeResult = basketService.merge(this.settings.basketId)
        if (mergeResult !is ApiResult.Success) {
            return (mergeResult as ApiResult.Error).toManagerResult()
        }
        val basketId = mergeResult.data
        val culture = Culture(this.settings.market)
        val basketResult = basketService.get(basketId, culture)
        if (basketResult !is ApiResult.Success) {
            return  (basketResult as ApiResult.Error).toManagerResult()
        }

        return basketResult.toManagerResult { synchronizeBasket(it.toBasketResponse(phoneNumberUtil), showServerChangesNotification) }
    }

    private suspend fun replaceBasketWithCurrentBasket(showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Boolean> {
        // Works like the merge path, except that the server replaces the account basket with the
        // stored one instead of combining them.
        val replaceResult = basketService.replace(this.settings.basketId)
        if (replaceResult !is ApiResult.Success) {
            return (replaceResult as ApiResult.Error).toManagerResult()
        }
        val basketId = replaceResult.data
        val culture = Culture(this.settings.market)
        val basketResult = basketService.get(basketId, culture)
        if (basketResult !is ApiResult.Success) {
            return  (basketResult as ApiResult.Error).toManagerResult()
        }

        return basketResult.toManagerResult {
                synchronizeBasket(it.toBasketResponse(phoneNumberUtil), showServerChangesNotification)
        }
    }

    /**
     * The mutex lets only one synchronization run at a time, and isBasketSynchronizing reports
     * whether it is held. withLock releases the lock on each return path inside it. While checkout
     * is in progress this method reports success without contacting the server.
     */
    internal suspend fun synchronize(replaceBasket: Boolean, showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Boolean> {
        this.synchronizeMutex.withLock {
            if (this.checkoutManager.isCheckoutInProgress) return ManagerResult.Success(true)
            if (this.settings.authentication is PersistedAuthentication.Account || this.settings.authentication is PersistedAuthentication.ExternalAccount) {
                // Only the Account and ExternalAccount authentications go through merge or
                // replace. Every other authentication fetches the basket by the stored id.
                return@synchronize if (replaceBasket) replaceBasketWithCurrentBasket(showServerChangesNotification) else mergeBasketWithCurrentBasket(showServerChangesNotification)
            }
            val basketResult = this.basketService.get(
                this.settings.basketId,
                Culture(this.settings.market)
            )
            return if (basketResult is ApiResult.Success) {
                ManagerResult.Success(synchronizeBasket(basketResult.data.toBasketResponse(phoneNumberUtil), showServerChangesNotification))    
            } else {
                (basketResult as ApiResult.Error).toManagerResult()
            }    
        }
    }

    /**
     * Returns true when the server basket has the stored id and matches the local basket, in which
     * case nothing changes. Returns false when the response lacks a representation or id, or when
     * the server basket was applied.
     */
    private fun synchronizeBasket(basketResponse: BasketResponse, showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): Boolean {
        val basket = basketResponse.representation ?: return false
        val basketId = basket.id ?: return false
        // This snapshot is taken before any state changes, so the later event can compare the old
        // basket against the new one.
        val oldBasket = this.basket.value.copy()

        // If the basketId is the same, then we need to check that the baskets look the same
        // Otherwise the server's basket is applied

        if (this.settings.basketId == basketId && areBasketsInSync(this.basket.value, basket.basket)) {
            return true
        }

        this.remoteBasket.update {
            basket
        }
        this.basket.update {
            // Only the line items are taken from the server here; the rest of the local Basket is
            // kept. handleBasketResponse, by contrast, replaces the whole basket.
            it.copy(lineItems = basket.basket.lineItems)
        }
        this.basketCount.update { this.basket.value.count() }
        this.settings.basketId = basketId
        // Late event notification
        this.scope.launch {
            emitBasketChangeAfterSynchronization(basketResponse, oldBasket, showServerChangesNotification)
        }
        return false
    }

    private suspend fun updateBasket(
        lineItemChange: LineItemChange,
        lineItemChanges: ImmutableList<LineItemChange>,
        actionTrackingInformation: ActionTrackingInformation?,
        isAdding: Boolean,
        handleError : suspend (ManagerResult<Unit>) -> Unit,
        showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit,
    ) {
        // Just skip it if our job is already running
        if (this.updateBasketJob != null) return

        // The snapshot is taken before the job starts. It becomes basketBeforeChange in the
        // emitted event.
        val previousBasket = this.basket.value.copy()
        // If a job is not running create a new one
        this.updateBasketJob = this.scope.launch {
            // The change list is computed against the basket as it stands when the job runs, not
            // when updateBasket was called.
            val updateResult = this@BasketManager.basketService.update(
                this@BasketManager.changes(
                    lineItemChanges,
                    this@BasketManager.basket.value
                ),
                this@BasketManager.settings.basketId,
                Culture(this@BasketManager.settings.market),
            )
            if (updateResult !is ApiResult.Success) {
                // The guard is cleared before handleError runs, so the error handler can start a
                // new update.
                this@BasketManager.updateBasketJob = null
                handleError((updateResult as ApiResult.Error).toManagerResult())
                return@launch
            }
            val basketResponse = updateResult.data.toBasketResponse(phoneNumberUtil)
            this@BasketManager.handleBasketResponse(basketResponse, showServerChangesNotification)

            // Cart tracking sees the basket after the server response and stock have been applied.
            this@BasketManager.recommendationManager.trackCart(
                basket = basket.value.toRelewiseBasket(this@BasketManager.settings.basketId),
                culture = this@BasketManager.settings.market.culture,
            )

            // The event pairs the server's changes with the single change the user made, not with
            // the full line list that was sent.
            this@BasketManager._basketChangeEvent.emit(
                IBasketManager.BasketChangeEvent(
                    changes = BasketChanges(
                        serverChanges = basketResponse.changes,
                        localChanges = immutableListOf(lineItemChange),
                        actionTrackingInformation = actionTrackingInformation,
                    ),
                    basket = this@BasketManager.basket.value,
                    isAdding = isAdding,
                    basketBeforeChange = previousBasket,
                )
            )
            this@BasketManager.updateBasketJob = null
        }
    }

    /**
     * Each line finds its stock by looking up its id in the map and then matching its sku. A line
     * with no match keeps its current variantStock. The list is a new list, but it holds the same
     * line objects, so the stock is set on those objects directly.
     */
    private fun updateStockChanges(stock: Map<String, List<VariantStock>>?) {
        val lineItems = this@BasketManager.basket.value.lineItems.toMutableList()
        lineItems.forEach { item ->
            stock?.get(item.id)?.firstOrNull { it.sku == item.sku }?.let {
                item.variantStock = it
            }
        }
        this@BasketManager.basket.update { basket ->
            basket.copy(
                lineItems = lineItems.toImmutableList(),
            )
        }
    }

    /**
     * Walks the current basket, which is already the server basket at this point. Lines whose sku
     * is in removed are dropped. Lines in changed take the server quantity and the fresh stock.
     * All other lines are left as they are. For example, with removed={A}, changed={B} and a
     * server quantity of 2 for B, A is dropped and B's quantity becomes 2.
     */
    private fun updateWithServerChanges(stock: BasketResponse.ServerChanges, serverBasket: Basket, instockData : Map<String, List<VariantStock>>?) {
        val lineItems = this@BasketManager.basket.value.lineItems.toMutableList()
        val iter = lineItems.iterator()
        while(iter.hasNext()) {
            val item = iter.next()
            if (stock.removed.contains(item.sku)) {
                iter.remove()
                continue
            }
            if (!stock.changed.contains(item.sku)) {
                continue
            }
            serverBasket.lineItems.firstOrNull { it.sku == item.sku }?.quantity?.let { quantity ->
                item.quantity = quantity
            }
            instockData?.get(item.id)?.firstOrNull { it.sku == item.sku }?.let {
                item.variantStock = it
            }
        }
        this@BasketManager.basket.update { basket ->
            basket.copy(
                lineItems = lineItems.toImmutableList(),
            )
        }
    }

    override suspend fun addToBasket(
        variantSku: String,
        quantity: Int,
        actionTrackingInformation: ActionTrackingInformation?,
        showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit,
    ) {
        // The whole basket is rebuilt as change entries because changes() treats any sku missing
        // from this list as removed.
        val basketLineItems = this.basket.value.lineItems.map { LineItemChange(it) }.toMutableList()
        val existingItem = basketLineItems.firstOrNull {
            it.variantSku == variantSku
        }
        // Adding to a sku already in the basket increases its quantity instead of adding a second
        // line. For example, an existing X×2 plus 3 becomes X×5, while the local change passed on
        // still records the added amount, X×3.
        existingItem?.let { existingItem ->
            basketLineItems.update(
                basketLineItems.indexOf(existingItem),
                existingItem.copy(quantity = existingItem.quantity + quantity)
            )
        } ?: basketLineItems.add(
            LineItemChange(variantSku, quantity),
        )
        this.updateBasket(
            LineItemChange(variantSku, quantity),
            basketLineItems.toImmutableList(),
            actionTrackingInformation,
            true,
            handleError,
            showServerChangesNotification,
        )
    }

    override suspend fun changeQuantity(
        sku: String,
        quantity: Int,
        actionTrackingInformation: ActionTrackingInformation?,
        showRemoveNotification: suspend () -> Unit,
        showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit,
        handleError: suspend (ManagerResult<Unit>) -> Unit,
    ) {
        // A sku that is not in the basket makes this a silent no-op.
        val existingItem = this.basket.value.lineItems.firstOrNull {
            it.sku == sku
        } ?: return
        val basketLineItems = this.basket.value.lineItems.toMutableList()
        // isAdding compares the new quantity with the current one. For example, going from 4 to 2
        // gives false, and going from 2 to 4 gives true.
        val isAdding = quantity > existingItem.quantity
        // A quantity of zero removes the line, so changes() sends it as Removed. The remove
        // notification is shown before the server call is made.
        if (quantity == 0) {
            basketLineItems.remove(existingItem)
            showRemoveNotification()
        } else {
            basketLineItems.update(
                basketLineItems.indexOf(existingItem),
                existingItem.copy(quantity = quantity)
            )
        }
        this.updateBasket(
            LineItemChange(sku, quantity),
            basketLineItems.map {
                LineItemChange(it)
            }.toImmutableList(),
            actionTrackingInformation,
            isAdding,
            handleError,
            showServerChangesNotification,
        )
    }


    /**
     * Resets the basket, the remote basket and the count in a launched coroutine. It does not
     * touch settings.basketId or the last change event.
     */
    fun clearBasket() {
        this.scope.launch() {
            this@BasketManager.basket.update { Basket(immutableListOf()) }
            this@BasketManager.remoteBasket.update { null }
            this@BasketManager.basketCount.update { 0 }
        }
    }

    override val isBasketSynchronizing get() = this.synchronizeMutex.isLocked

    /**
     * Clears the local state and then runs a normal sync with a notification callback that does
     * nothing.
     */
    override fun resetAfterCompleteOrder(userInformation: UserInformation) {
        this.scope.launch {
            // Reset basket
            this@BasketManager.clearBasket()
            // Sync basket
            this@BasketManager.syncBasket(showServerChangesNotification = { })
        }
    }

    /**
     * Each call starts two more collectors. Because of collectLatest, a new user event or settings
     * emission cancels a sync that is still running and starts a fresh one.
     */
    override fun setupListeners(
        showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit,
    ) {
        this.scope.launch {
            this@BasketManager.userManager.events.collectLatest {
                this@BasketManager.syncBasket(showServerChangesNotification)
            }
        }

        this.scope.launch {
            this@BasketManager.settings.settingFlow.collectLatest {
                this@BasketManager.syncBasket(showServerChangesNotification)
            }
        }
    }

    /**
     * With no user in the state there is nothing to sync, so this reports success without
     * contacting the server. Otherwise it always merges, never replaces.
     */
    override suspend fun syncBasket(showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Boolean> {
        // Without a user there is nothing to synchronize
        if (this.userManager.state.value.user == null) {
            return ManagerResult.Success(true)
        }
        return this.synchronize(
            replaceBasket = false,
            showServerChangesNotification,
        )
    }

    /**
     * Converts the total to minor units and rounds it. For example, content 120.00 plus
     * shipping 4.95 gives 124.95 × 100, which becomes 12495. Missing shipping counts as 0.
     */
    override fun totalCostForAdyen(): Int = ((this.basket.value.totalContentCost + (this.remoteBasket.value?.shipping?.price ?: (0.0))) * 100).roundToInt()

    /**
     * The upsert helper's result is turned into a BasketResponse and goes through the same
     * handling as a normal update. On failure the error is returned and the local state stays as
     * it was.
     */
    override suspend fun upsert(userInformation: UserInformation, delivery: Shipping<SpecifiedShippingMethod>?, showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Unit> {
        val previousBasket = this.basket.value.copy()
        val upsertResult = this.upsertHelper.upsert(
            userInformation, delivery
        )
        if (upsertResult !is ApiResult.Success) {
            return (upsertResult as ApiResult.Error).toManagerResult()
        }

        val response = upsertResult.data
            .toBasketResponse(phoneNumberUtil)
        handleBasketResponse(response, showServerChangesNotification)

        // This is emitted after handleBasketResponse, so the event's basket is the state just
        // applied. localChanges is empty because the user did not change any line.
        this@BasketManager._basketChangeEvent.emit(
            IBasketManager.BasketChangeEvent(
                changes = BasketChanges(
                    serverChanges = response.changes,
                    localChanges = immutableListOf(),
                    actionTrackingInformation = null,
                ),
                basket = this@BasketManager.basket.value,
                isAdding = false,
                basketBeforeChange = previousBasket,
            )
        )
        return ManagerResult.Success(Unit)
    }

    /**
     * Works like upsert, but the server fills in the most recently used shipping details for the
     * stored basket id and the current market.
     */
    override suspend fun upsertWithRecentShipping(showServerChangesNotification: suspend (serverChanges: BasketResponse.ServerChanges) -> Unit): ManagerResult<Unit> {
        val previousBasket = this.basket.value.copy()
        val response = this.basketService.upsertWithRecentShipping(
            this.settings.basketId,
            Culture(this.settings.market),
        )

        if (response !is ApiResult.Success) {
            return (response as ApiResult.Error).toManagerResult()
        }

        val basketResponse = response.data
            .toBasketResponse(phoneNumberUtil)
        handleBasketResponse(basketResponse, showServerChangesNotification)

        // The event is emitted after the response has been applied, so its basket is the new
        // state. localChanges is empty because no line was changed locally.
        this._basketChangeEvent.emit(
            IBasketManager.BasketChangeEvent(
                changes = BasketChanges(
                    serverChanges = basketResponse.changes,
                    localChanges = emptyImmutableList(),
                    actionTrackingInformation = null,
                ),
                basket = this.basket.value,
                isAdding = false,
                basketBeforeChange = previousBasket,
            )
        )
        return ManagerResult.Success(Unit)
    }
}
