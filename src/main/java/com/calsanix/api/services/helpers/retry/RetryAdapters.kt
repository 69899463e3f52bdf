package com.calsanix.api.services.helpers.retry

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Wraps the call in a RetryingCall, then hands it to the next call adapter in line.
 */
internal fun retryingCallAdapter(
    factory: CallAdapter.Factory,
    returnType: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit,
    maxRetries: Int,
    delayMillis: (retry: Int) -> Long,
): CallAdapter<*, *> {
    @Suppress("UNCHECKED_CAST")
    val delegate = retrofit.nextCallAdapter(factory, returnType, annotations) as CallAdapter<Any?, Any?>
    return object : CallAdapter<Any?, Any?> {
        override fun responseType(): Type = delegate.responseType()

        // Each adapted call gets its own RetryingCall, so retry counts are never shared between
        // calls.
        override fun adapt(call: Call<Any?>): Any? = delegate.adapt(RetryingCall(call, maxRetries, delayMillis))
    }
}
