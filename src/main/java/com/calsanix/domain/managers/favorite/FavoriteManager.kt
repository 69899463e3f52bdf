/*
 * Keeps the signed-in user's favorites in a StateFlow and sends add and remove requests through
 * the favorite service, showing each change before the server answers. Each user change reloads
 * the list, or clears it when there is no user or the user is anonymous. The ids set and the
 * ordered deque hold what the server has confirmed, and the operations map holds pending requests.
 * refreshContains combines the two into the per-id contains flag. toggle cancels any pending
 * request for the id before it starts the opposite one.
 */
package com.calsanix.domain.managers.favorite

import com.calsanix.api.services.favorite.IFavoriteService
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.domain.extensions.toManagerResult
import com.calsanix.domain.managers.ManagerResult
import com.calsanix.domain.managers.user.IUserManager
import com.calsanix.domain.model.favorite.Favorite
import com.calsanix.domain.model.favorite.IdentifiedFavorite
import com.calsanix.domain.model.user.User

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class FavoriteManager @Inject constructor(
    internal val favoriteService: IFavoriteService,
    private val userManager: IUserManager,
) : IFavoriteManager {
    /**
     * A pending request for one id; its job is the handle that toggle cancels.
     */
    private sealed class Operation(val job: Job) {
        data class Appending(val addJob: Job) : Operation(addJob)
        data class Removing(val removeJob: Job) : Operation(removeJob)

        val isAdding
            get() = when (this) {
                is Appending -> true
                is Removing -> false
            }

        val isRemoving
            get() = !isAdding
    }

    private val _state = MutableStateFlow(FavoriteState())
    override val state: StateFlow<FavoriteState> = _state

    private val _favoriteAddedEvent = MutableSharedFlow<IdentifiedFavorite>()
    override val favoriteAddedEvent: MutableSharedFlow<IdentifiedFavorite> = _favoriteAddedEvent

    private val _favoriteRemovedEvent = MutableSharedFlow<IdentifiedFavorite>()
    override val favoriteRemovedEvent: MutableSharedFlow<IdentifiedFavorite> = _favoriteRemovedEvent

    /**
     * Ids of confirmed favorites, kept in step with order so membership checks need no scan.
     */
    private val uniqueness = mutableSetOf<String>()
    private val order = ArrayDeque<IdentifiedFavorite>()
    /**
     * At most one pending request per id; a newer toggle replaces the entry.
     */
    private val operations = mutableMapOf<String, Operation>()

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    // Mutex
    private val loadMutex = Mutex()

    init {
        // collectLatest cancels an unfinished refresh when the user changes, so a slow load for
        // one user does not finish after the next user's refresh has begun.
        scope.launch {
            userManager.state.collectLatest {
                refresh(it.user) {}
            }
        }
    }

    private suspend fun refresh(user: User?, handleError: suspend (ManagerResult<Unit>) -> Unit) {
        // A missing or anonymous user drops all local data, including pending operations, and
        // resets state to the default.
        if (user == null || user.isAnonymous) {
            order.clear()
            uniqueness.clear()
            operations.clear()
            _state.value = FavoriteState()
        } else {
            // The favorite saved before login is added only after the server list is loaded, so
            // the prepend lands on fresh data.
            load()
            handleFavoriteAfterLogin(handleError)
        }
    }


    override suspend fun refresh(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        refresh(userManager.state.value.user, handleError)
    }

    private suspend fun add(
        identified: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        // The request runs under its own Job rather than as a child of this scope, so toggle can
        // cancel it and this function does not wait for the network call.
        coroutineScope {
            val job = Job()
            launch(job) {
                try {
                    when (val result =
                        favoriteService.add(identified.id, identified.favorite.toDto())) {
                        is ApiResult.Success -> {
                            // Cancellation may arrive after the service has already returned, so
                            // the flag is checked again before the local list changes.
                            if (job.isCancelled) return@launch
                            localPrepend(identified)
                        }

                        is ApiResult.Error -> {
                            handleError(result.toManagerResult() as ManagerResult.Error)
                        }
                    }
                } catch (e: CancellationException) {
                    // A cancelled request skips the cleanup below, because toggle has already
                    // removed its entry and may have stored a newer one for the same id.
                    return@launch
                } catch (e: Exception) {
                    handleError(
                        ManagerResult.Error.ErrorString(
                            NetworkStatus.UnknownError,
                            e.localizedMessage ?: e.message
                        )
                    )
                }
                // Cleanup runs after success or failure, so on failure the flag falls back to the
                // confirmed value, for example false for an id that was never saved.
                operations.remove(identified.id)
                refreshContains(identified)
            }
            // The entry is recorded before recomputing, so the id shows as a favorite at once
            // while the request is in flight.
            operations[identified.id] = Operation.Appending(job)
            refreshContains(identified)
            favoriteAddedEvent.emit(identified)
        }
    }

    private suspend fun handleFavoriteAfterLogin(handleError: suspend (ManagerResult<Unit>) -> Unit) {
        val favoriteAfterLogin = state.value.favoriteAfterLogin
        if (favoriteAfterLogin != null) {
            // The pending favorite is cleared before adding so it is used once, even if a later
            // refresh runs again.
            _state.update { it.copy(favoriteAfterLogin = null) }
            add(favoriteAfterLogin, handleError)
        }
    }

    private suspend fun load() {
        // The lock keeps overlapping loads from clearing and refilling the set and deque at the
        // same time.
        loadMutex.withLock {
            when (val result = favoriteService.get()) {
                is ApiResult.Success -> {
                    val favoriteList = mutableListOf<IdentifiedFavorite>()
                    result.data.forEach {
                        // Server entries for which Favorite(type) gives null are dropped.
                        Favorite(it.type)?.let { type ->
                            favoriteList += IdentifiedFavorite(type, it.identifier, null)
                        }
                    }
                    uniqueness.clear()
                    order.clear()
                    uniqueness.addAll(favoriteList.map { f -> f.id })
                    order.addAll(favoriteList)
                    // contains is replaced, not merged, so flags for ids missing from the server
                    // list are gone. On an error the previous list stays.
                    _state.update { state ->
                        state.copy(contains = favoriteList.associate { it.id to true }).updated(
                            order
                        )
                    }
                }

                is ApiResult.Error -> return
            }
        }
    }

    internal fun localPrepend(favorite: IdentifiedFavorite) {
        // The set's add result makes a repeated prepend of the same id do nothing.
        if (uniqueness.add(favorite.id)) {
            order.addFirst(favorite)
            refreshContains(favorite)
        }
    }

    internal fun localRemove(favorite: IdentifiedFavorite) {
        if (uniqueness.contains(favorite.id) && order.any { it.id == favorite.id }) {
            uniqueness.remove(favorite.id)
            order.removeIf { it.id == favorite.id }
            _state.value = state.value.updated(order)
            refreshContains(favorite)
        }
    }

    internal fun refreshContains(identified: IdentifiedFavorite) {
        val isAdding = (operations[identified.id]?.isAdding ?: false)
        val isRemoving = (operations[identified.id]?.isRemoving ?: false)
        val isFavorite = uniqueness.contains(identified.id)

        val contains = state.value.contains.toMutableMap()
        // A pending request flips the confirmed value: confirmed and removing gives false; not
        // confirmed and adding gives true. With no pending entry the flag equals membership.
        contains[identified.id] = (isFavorite && !isRemoving) || (!isFavorite && isAdding)

        _state.update { state ->
            state.copy(contains = contains).updated(order)
        }
    }

    private suspend fun remove(
        identified: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        coroutineScope {
            val job = Job()
            launch(job) {
                try {
                    when (val result =
                        favoriteService.remove(identified.id, identified.favorite.toDto())) {
                        is ApiResult.Success -> {
                            if (job.isCancelled) return@launch
                            localRemove(identified)
                        }

                        is ApiResult.Error -> {
                            handleError(result.toManagerResult() as ManagerResult.Error)

                        }
                    }
                } catch (e: CancellationException) {
                    return@launch
                } catch (e: Exception) {
                    handleError(
                        ManagerResult.Error.ErrorString(
                            NetworkStatus.UnknownError,
                            e.localizedMessage ?: e.message
                        )
                    )
                }
                operations.remove(identified.id)
                refreshContains(identified)
            }
            // Recording a Removing entry makes the flag read false right away.
            operations[identified.id] = Operation.Removing(job)
            refreshContains(identified)
            favoriteRemovedEvent.emit(identified)
        }
    }

    /**
     * Only stores the favorite; handleFavoriteAfterLogin adds it after the next signed-in refresh.
     */
    override fun favoriteAfterLogin(identified: IdentifiedFavorite?) {
        _state.update { it.copy(favoriteAfterLogin = identified) }
    }

    /**
     * The value includes pending requests, so it can be true before the server confirms an add.
     */
    override fun isFavorite(id: String): Boolean = state.value.contains[id] ?: false

    override suspend fun toggle(
        identified: IdentifiedFavorite,
        handleError: suspend (ManagerResult<Unit>) -> Unit
    ) {
        var currentlyFavorite = (state.value.contains[identified.id]) ?: false

        // The pending entry is removed here, so the cancelled request's cleanup cannot clear the
        // new one.
        val operation = operations.remove(identified.id)

        if (operation != null) {
            operation.job.cancel()
            // A cancelled add means the user saw the item as a favorite, so this toggle removes
            // it. For example, tapping twice before the add returns sends a remove, even if the
            // server has already stored the add.
            currentlyFavorite = operation is Operation.Appending
            refreshContains(identified)
        }

        if (currentlyFavorite) {
            remove(identified, handleError)
        } else {
            add(identified, handleError)
        }
    }
}
