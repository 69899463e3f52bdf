/*
 * Reads the RetryWithExponentialDelay annotation of a Call-returning method and builds a retrying
 * adapter whose wait grows geometrically. Methods without the annotation get null, so the next
 * factory is tried.
 */
package com.calsanix.api.services.helpers.retry

import java.lang.reflect.Type
import kotlin.math.pow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Retries the calls of methods annotated with RetryWithExponentialDelay.
 */
class RetryWithExponentialDelayCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        val retry = annotations.filterIsInstance<RetryWithExponentialDelay>().firstOrNull() ?: return null
        // The retry number starts at 1, so the defaults give waits of 1000, 2000 and 4000 ms,
        // truncated to Long.
        return retryingCallAdapter(this, returnType, annotations, retrofit, retry.maxRetries) { attempt ->
            (retry.initialDelayMillis * retry.multiplier.pow(attempt - 1)).toLong()
        }
    }

    companion object {
        fun create(): RetryWithExponentialDelayCallAdapterFactory = RetryWithExponentialDelayCallAdapterFactory()
    }
}
