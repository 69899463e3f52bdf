/*
 * Wraps one Retrofit call and reruns clones of it. The synchronous path loops with Thread.sleep on
 * the caller's thread. The asynchronous path starts the next enqueue from the shared scheduler
 * thread after each wait. current points at the attempt in flight, so cancel, isExecuted and
 * timeout act on it, while request and clone use original. The canceled flag is checked before
 * each new attempt and stops further retries.
 */
package com.calsanix.api.services.helpers.retry

import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Repeats a call while it gets no HTTP answer: a response with the synthetic code 0 from
 * NetworkManager.ExceptionInterceptor, or an IOException. Server answers, successful or not, are
 * passed on at once. After maxRetries repetitions the call fails with NoRetriesLeftException; a
 * negative maxRetries retries until the call is cancelled. delayMillis gives the wait before the
 * given retry (1 for the first).
 */
internal class RetryingCall<T>(
    private val original: Call<T>,
    private val maxRetries: Int,
    private val delayMillis: (retry: Int) -> Long,
) : Call<T> {

    /**
     * Replaced by a clone before every retry because a Retrofit call runs only once. It is
     * volatile because the scheduler thread writes it while cancel may read it from another
     * thread.
     */
    @Volatile
    private var current: Call<T> = original

    @Volatile
    private var canceled = false

    private fun isNoAnswer(response: Response<T>) = response.code() == 0

    private fun hasRetriesLeft(retriesDone: Int) = maxRetries < 0 || retriesDone < maxRetries

    /**
     * retriesDone + 1 counts the first attempt as well, so maxRetries 3 reports "after 4
     * attempts".
     */
    private fun noRetriesLeft(retriesDone: Int) =
        NoRetriesLeftException("No answer from ${original.request().url} after ${retriesDone + 1} attempts")

    override fun enqueue(callback: Callback<T>) = enqueue(callback, 0)

    private fun enqueue(callback: Callback<T>, retriesDone: Int) {
        current.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (isNoAnswer(response) && !canceled) {
                    // Closing the discarded error body releases its resources before the next
                    // attempt.
                    response.errorBody()?.close()
                    retryOrFail(callback, retriesDone)
                } else {
                    callback.onResponse(this@RetryingCall, response)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (t is IOException && !canceled) {
                    retryOrFail(callback, retriesDone)
                } else {
                    callback.onFailure(this@RetryingCall, t)
                }
            }
        })
    }

    private fun retryOrFail(callback: Callback<T>, retriesDone: Int) {
        if (!hasRetriesLeft(retriesDone)) {
            callback.onFailure(this, noRetriesLeft(retriesDone))
            return
        }
        scheduler.schedule({
            if (canceled) {
                // A cancel during the wait ends the call with an IOException instead of starting
                // another attempt.
                callback.onFailure(this, IOException("Canceled"))
            } else {
                current = current.clone()
                enqueue(callback, retriesDone + 1)
            }
        }, delayMillis(retriesDone + 1), TimeUnit.MILLISECONDS)
    }

    override fun execute(): Response<T> {
        var retriesDone = 0
        while (true) {
            val response = try {
                current.execute()
            } catch (e: IOException) {
                if (canceled) throw e
                null
            }
            // Once cancelled, even a no-answer response is returned rather than retried, and a
            // real server answer is returned at once.
            if (response != null && (!isNoAnswer(response) || canceled)) return response
            response?.errorBody()?.close()
            if (!hasRetriesLeft(retriesDone)) throw noRetriesLeft(retriesDone)
            retriesDone++
            Thread.sleep(delayMillis(retriesDone))
            current = current.clone()
        }
    }

    /**
     * The copy starts from a fresh clone of the original, with no retries done and not cancelled.
     */
    override fun clone(): Call<T> = RetryingCall(original.clone(), maxRetries, delayMillis)

    override fun isExecuted(): Boolean = current.isExecuted

    override fun cancel() {
        canceled = true
        current.cancel()
    }

    override fun isCanceled(): Boolean = canceled || current.isCanceled

    override fun request(): Request = original.request()

    override fun timeout(): Timeout = current.timeout()

    companion object {
        /** One daemon thread schedules the delayed retries of every call. */
        private val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "api-retry").apply { isDaemon = true }
        }
    }
}
