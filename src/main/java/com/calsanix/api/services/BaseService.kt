/*
 * Gives services one wrapper that runs a request block on the given dispatcher and turns any
 * thrown error into an ApiResult.Error, so callers get a result value instead of an exception.
 * Cancellation is the one exception that still escapes.
 */
package com.calsanix.api.services

import com.calsanix.api.services.helpers.ApiException
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.helpers.retry.NoRetriesLeftException
import com.calsanix.core.log.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

abstract class BaseService {
    protected suspend fun <T> withContextHandlingErrors(dispatcher: CoroutineDispatcher, block: suspend (CoroutineScope.() -> ApiResult<T>)): ApiResult<T> {
        return withContext(dispatcher) {
            try {
                block()
            } catch (exception: CancellationException) {
                // Rethrown so coroutine cancellation stops the caller instead of turning into an
                // error result.
                throw exception
            } catch (error: Throwable) {
                // Missing network is expected and not worth logging
                if (error !is ApiException || error.networkStatus != NetworkStatus.NoNetwork) {
                    Logger.logError(error)
                }
                // NoRetriesLeftException is matched first, so it maps to NoNetwork with "Timeout"
                // even if it is also an ApiException.
                when (error) {
                    is NoRetriesLeftException -> ApiResult.Error(NetworkStatus.NoNetwork, "Timeout")
                    is ApiException -> ApiResult.Error(error.networkStatus, error.errorMessage)
                    else -> ApiResult.Error(NetworkStatus.UnknownError, error.localizedMessage)
                }
            }
        }
    }
}
