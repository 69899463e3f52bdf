package com.calsanix.api.services.helpers

/**
 * Outcome of an API call: the decoded data, or the network status and an optional message.
 */
sealed class ApiResult<out T> {
    /**
     * Covariant, so a Success<String> can be used as an ApiResult<Any>.
     */
    data class Success<out T>(val data: T) : ApiResult<T>()

    /**
     * Typed as ApiResult<Nothing>, an Error fits any ApiResult<T>. That is why map and flatMap can
     * return it unchanged.
     */
    data class Error(val networkStatus: NetworkStatus, val errorMessage: String? = null) : ApiResult<Nothing>()
}

/**
 * Transforms the data of a Success; an Error passes through unchanged.
 */
inline fun <T, R> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(data))
    is ApiResult.Error -> this
}

/**
 * Continues a Success with a further result; an Error passes through unchanged.
 */
inline fun <T, R> ApiResult<T>.flatMap(transform: (T) -> ApiResult<R>): ApiResult<R> = when (this) {
    is ApiResult.Success -> transform(data)
    is ApiResult.Error -> this
}
