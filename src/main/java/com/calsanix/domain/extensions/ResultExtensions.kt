package com.calsanix.domain.extensions

import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.domain.managers.ManagerResult

/**
 * Keeps the data of a successful call and turns a failed one into an ErrorString with the same
 * network status and message.
 */
fun <T> ApiResult<T>.toManagerResult(): ManagerResult<T> = toManagerResult { it }

/**
 * An error result carries no data, so it fits a manager result of any type.
 */
fun ApiResult.Error.toManagerResult(): ManagerResult.Error =
    ManagerResult.Error.ErrorString(networkStatus = networkStatus, message = errorMessage)

/**
 * Maps the data of a successful call; a mapping that gives null becomes an error without a
 * message.
 */
inline fun <T, R> ApiResult<T>.toManagerResult(transform: (T) -> R?): ManagerResult<R> = when (this) {
    is ApiResult.Success -> transform(data)?.let { ManagerResult.Success(it) } ?: ManagerResult.Error.noMessage()
    is ApiResult.Error -> toManagerResult()
}

/**
 * Drops the data: only success or failure is kept.
 */
fun ApiResult<*>.toUnitManagerResult(): ManagerResult<Unit> = toManagerResult { }

/**
 * The data of a successful call, or null on failure.
 */
fun <T> ApiResult<T>.toData(): T? = (this as? ApiResult.Success)?.data

/**
 * The data of a successful result, or null on failure.
 */
fun <T> ManagerResult<T>.toData(): T? = (this as? ManagerResult.Success)?.data

/**
 * The data of a successful result, or defaultValue on failure.
 */
fun <T> ManagerResult<T>.toData(defaultValue: T): T = toData() ?: defaultValue

/**
 * Runs action with the data when the result is a success; returns the result for chaining.
 */
inline fun <T> ManagerResult<T>.onSuccess(action: (T) -> Unit): ManagerResult<T> = apply {
    // apply returns this same result, so chained onSuccess and onFailure see the original. Being
    // inline, action may return from the calling function.
    if (this is ManagerResult.Success) action(data)
}

/**
 * Runs action with the error when the result is a failure; returns the result for chaining.
 */
inline fun <T> ManagerResult<T>.onFailure(action: (ManagerResult.Error) -> Unit): ManagerResult<T> = apply {
    // A result is either Success or Error, so at most one of onSuccess and onFailure runs for it.
    if (this is ManagerResult.Error) action(this)
}

/**
 * Drops the data of a manager result: only success or failure is kept.
 */
fun ManagerResult<*>.toUnitManagerResult(): ManagerResult<Unit> = when (this) {
    is ManagerResult.Success -> ManagerResult.Success(Unit)
    is ManagerResult.Error -> this
}
