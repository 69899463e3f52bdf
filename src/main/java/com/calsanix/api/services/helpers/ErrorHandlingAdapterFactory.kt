/*
 * Sits in Retrofit's call adapter chain. get() claims every Call-returning method, asks the next
 * adapter in line for the real adapter, and hands that adapter a wrapped call. ErrorHandlingCall
 * forwards every Call method to the wrapped call and rewrites the throwable only on the two
 * failure paths, enqueue and execute.
 */
package com.calsanix.api.services.helpers

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Turns every failure of a call (an exception instead of a response) into an ApiException: an
 * IOException becomes NoNetwork, anything else UnknownError, with the original as its cause.
 * Responses, including unsuccessful ones, pass through unchanged.
 */
class ErrorHandlingAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null tells Retrofit to try the next factory, so methods whose return type is
        // not Call are left alone.
        if (getRawType(returnType) != Call::class.java) return null

        // nextCallAdapter starts its search after this factory, so the lookup cannot come back
        // here and loop.
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any?, Any?>
        return object : CallAdapter<Any?, Any?> {
            override fun responseType(): Type = delegate.responseType()

            override fun adapt(call: Call<Any?>): Any? = delegate.adapt(ErrorHandlingCall(call))
        }
    }

    private class ErrorHandlingCall<T>(private val delegate: Call<T>) : Call<T> {
        override fun enqueue(callback: Callback<T>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // The wrapper, not the inner call, is passed on, so callbacks see the same
                    // Call object that was enqueued.
                    callback.onResponse(this@ErrorHandlingCall, response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onFailure(this@ErrorHandlingCall, t.toApiException())
                }
            })
        }

        override fun execute(): Response<T> = try {
            delegate.execute()
        } catch (t: Throwable) {
            throw t.toApiException()
        }

        /**
         * The clone is wrapped again so that a reused call keeps the error mapping.
         */
        override fun clone(): Call<T> = ErrorHandlingCall(delegate.clone())
        override fun isExecuted(): Boolean = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled(): Boolean = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }

    companion object {
        fun create(): ErrorHandlingAdapterFactory = ErrorHandlingAdapterFactory()

        private fun Throwable.toApiException(): ApiException {
            // An ApiException such as NoRetriesLeftException is returned as is, so its status is
            // not overwritten.
            if (this is ApiException) return this
            val status = if (this is IOException) NetworkStatus.NoNetwork else NetworkStatus.UnknownError
            // Without a message the text falls back to toString(), so a bare IOException gives
            // "java.io.IOException".
            return ApiException(status, message ?: toString()).also { it.initCause(this) }
        }
    }
}
