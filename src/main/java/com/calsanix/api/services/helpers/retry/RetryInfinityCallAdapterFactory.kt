package com.calsanix.api.services.helpers.retry

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Marks a Retrofit method whose call is repeated every delayMillis, without limit, until it gets
 * an HTTP answer or is cancelled.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryInfinity(val delayMillis: Long = 1000)

/**
 * Retries the calls of methods annotated with RetryInfinity.
 */
class RetryInfinityCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        // Methods without RetryInfinity are left to the next factory.
        val retry = annotations.filterIsInstance<RetryInfinity>().firstOrNull() ?: return null
        // A maxRetries of -1 makes hasRetriesLeft always true. The same delayMillis is waited
        // before every retry, e.g. 1000 ms.
        return retryingCallAdapter(this, returnType, annotations, retrofit, maxRetries = -1) { retry.delayMillis }
    }

    companion object {
        fun create(): RetryInfinityCallAdapterFactory = RetryInfinityCallAdapterFactory()
    }
}
