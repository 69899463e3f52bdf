package com.calsanix.api.services.helpers.retry

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Marks a Retrofit method whose call is repeated at once, at most maxRetries times, while it gets
 * no HTTP answer.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(val maxRetries: Int = 3)

/**
 * Retries the calls of methods annotated with Retry.
 */
class RetryCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) return null
        // Only the first Retry annotation counts. Unannotated methods go to the next factory.
        val retry = annotations.filterIsInstance<Retry>().firstOrNull() ?: return null
        // No wait between attempts. maxRetries 3 means up to 4 attempts, 0 means one, and a
        // negative value retries forever.
        return retryingCallAdapter(this, returnType, annotations, retrofit, retry.maxRetries) { 0L }
    }

    companion object {
        fun create(): RetryCallAdapterFactory = RetryCallAdapterFactory()
    }
}
