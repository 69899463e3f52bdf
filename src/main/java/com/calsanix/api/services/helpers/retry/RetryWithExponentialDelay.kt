package com.calsanix.api.services.helpers.retry

/**
 * Marks a Retrofit method whose call is repeated while it gets no HTTP answer, waiting
 * initialDelayMillis before the first retry and multiplying the wait by multiplier for each
 * further one, at most maxRetries times (see RetryWithExponentialDelayCallAdapterFactory).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RetryWithExponentialDelay(
    val maxRetries: Int = 3,
    val initialDelayMillis: Long = 1000,
    val multiplier: Double = 2.0,
)
