/*
 * Builds Retrofit service proxies for four backends, each pairing a Retrofit setup (call adapters
 * plus JSON and query converters) with its own OkHttp client and interceptor chain. The
 * create…Service methods take a base Retrofit, swap in a freshly built client via newBuilder, and
 * create the interface, so every call yields an independent Retrofit and OkHttpClient. Header
 * values come from lambdas that run on every request, so changes in settingsProvider apply to the
 * next request with no rebuild. Only the client behind createService reports 401 responses,
 * through the shared onUnauthorized flow.
 */
package com.calsanix.api.services.helpers

import com.calsanix.api.model.constants.ApiConstants
import com.calsanix.api.providers.ISettingsProvider
import com.calsanix.api.services.authentication.requestParameters.PersistedAuthenticationDTO
import com.calsanix.api.services.helpers.jsonAdapters.QueryStringParameterConverterFactory
import com.calsanix.api.services.helpers.retry.RetryCallAdapterFactory
import com.calsanix.api.services.helpers.retry.RetryInfinityCallAdapterFactory
import com.calsanix.api.services.helpers.retry.RetryWithExponentialDelayCallAdapterFactory
import com.calsanix.core.Environment
import com.calsanix.core.VersionProvider
import com.calsanix.core.log.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class NetworkManager(
    private val versionProvider: VersionProvider,
    private val settingsProvider: ISettingsProvider
) : INetworkManager {

    companion object {
        /**
         * Declared on the companion so other code can compare against it without an instance.
         */
        const val NoRetriesLeftExceptionHttpCode = 499
    }

    /**
     * A SharedFlow with default settings keeps no replay, so a 401 seen while nothing collects is
     * dropped, and emit suspends until every current collector has taken the value.
     */
    override val onUnauthorized = MutableSharedFlow<Unit>()

    /**
     * OkHttp runs application interceptors in the order added (unauthorized check, then logging,
     * then exception capture) and network interceptors after all of them. So the HEADERS log shows
     * the request before the network interceptors add AccountToken and the other headers.
     */
    private fun createApiOkHttpClient(timeoutInSeconds: Int, versionProvider: VersionProvider): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (Environment.Dev.isCurrent()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE

        return createDefaultOkHttpClientBuilder(timeoutInSeconds)
            .addInterceptor(UnauthorizedInterceptor { onUnauthorized.emit(Unit) })
            .addNetworkInterceptor(OptionalHeaderInterceptor("AccountToken") {
                // Only the two account variants carry a token; any other authentication state
                // sends no AccountToken header at all, not an empty one.
                when (val persistedAuth = settingsProvider.authentication) {
                    is PersistedAuthenticationDTO.Account -> persistedAuth.token
                    is PersistedAuthenticationDTO.ExternalAccount -> persistedAuth.token
                    else -> null
                }
            })
            .addNetworkInterceptor(HeaderInterceptor("Ocp-Apim-Subscription-Key") { ApiConstants.Api.apiKey })
            .addNetworkInterceptor(HeaderInterceptor("logstatus") { settingsProvider.installationId })
            .addNetworkInterceptor(HeaderInterceptor("platform") { "android" })
            .addNetworkInterceptor(HeaderInterceptor("app-version") { versionProvider.versionCode.toString() })
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(ExceptionInterceptor())
            .build()
    }

    /**
     * Same chain as createApiOkHttpClient, except the token goes in a standard Bearer
     * Authorization header and there is no UnauthorizedInterceptor, so a 401 here does not reach
     * onUnauthorized.
     */
    private fun createApiV4OkHttpClient(timeoutInSeconds: Int, versionProvider: VersionProvider): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (Environment.Dev.isCurrent()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE

        return createDefaultOkHttpClientBuilder(timeoutInSeconds)
            .addNetworkInterceptor(OptionalHeaderInterceptor("Authorization") {
                when (val persistedAuth = settingsProvider.authentication) {
                    is PersistedAuthenticationDTO.Account -> "Bearer ${persistedAuth.token}"
                    is PersistedAuthenticationDTO.ExternalAccount -> "Bearer ${persistedAuth.token}"
                    else -> null
                }
            })
            .addNetworkInterceptor(OptionalHeaderInterceptor("Accept-Encoding") {
                // Returning null leaves the Accept-Encoding header that OkHttp already placed on
                // the request.
                if (Environment.Dev.isCurrent()) "identity" else null // Uncompressed responses in dev builds
            })
            .addNetworkInterceptor(HeaderInterceptor("Ocp-Apim-Subscription-Key") { ApiConstants.Api.apiKey })
            .addNetworkInterceptor(HeaderInterceptor("logstatus") { settingsProvider.installationId })
            .addNetworkInterceptor(HeaderInterceptor("platform") { "android" })
            .addNetworkInterceptor(HeaderInterceptor("app-version") { versionProvider.versionCode.toString() })
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(ExceptionInterceptor())
            .build()
    }

    /**
     * Carries no user token and no 401 hook, so requests are sent with only the static key,
     * installation id, platform and version headers.
     */
    private fun createAuthOkHttpClient(timeoutInSeconds: Int, versionProvider: VersionProvider): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (Environment.Dev.isCurrent()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE

        return createDefaultOkHttpClientBuilder(timeoutInSeconds)
            .addNetworkInterceptor(HeaderInterceptor("Ocp-Apim-Subscription-Key") { ApiConstants.Api.apiKey })
            .addNetworkInterceptor(HeaderInterceptor("logstatus") { settingsProvider.installationId })
            .addNetworkInterceptor(HeaderInterceptor("platform") { "android" })
            .addNetworkInterceptor(HeaderInterceptor("app-version") { versionProvider.versionCode.toString() })
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(ExceptionInterceptor())
            .build()
    }

    /**
     * One value drives all three timeouts; for example 30 gives 30-second connect, read and write
     * limits, and 0 means no timeout in OkHttp.
     */
    private fun createDefaultOkHttpClientBuilder(timeoutInSeconds: Int): OkHttpClient.Builder {
        val okHttpBuilder = OkHttpClient.Builder()
        okHttpBuilder.connectTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(timeoutInSeconds.toLong(), TimeUnit.SECONDS)
        return okHttpBuilder
    }

    private fun createDefaultRetrofit(baseUrl: String): Retrofit {
        // Retrofit needs a base URL that ends in a slash, and one is always appended, so a base
        // "x" becomes "x/"; callers are expected to pass the URL without one.
        return Retrofit.Builder().baseUrl("$baseUrl/")
            .addCallAdapterFactory(RetryWithExponentialDelayCallAdapterFactory.create())
            .addCallAdapterFactory(RetryInfinityCallAdapterFactory.create())
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .addCallAdapterFactory(ErrorHandlingAdapterFactory.create())
            .addConverterFactory(QueryStringParameterConverterFactory())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .addEnumDefaultValueHandling()
                        .addCustomDatatypeHandling()
                        .addContentBlockHandling()
                        .addEnrichmentHandling()
                        .addProductDetailsHandling()
                        .addFacetHandling()
                        .addLast(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()
    }

    /**
     * Authenticates with a fixed API key rather than anything from settingsProvider, and adds no
     * installation or version headers.
     */
    private fun createRelewiseOkHttpClient(timeoutInSeconds: Int): OkHttpClient {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level =
            if (Environment.Dev.isCurrent()) HttpLoggingInterceptor.Level.HEADERS else HttpLoggingInterceptor.Level.NONE
        return createDefaultOkHttpClientBuilder(timeoutInSeconds)
            .addNetworkInterceptor(HeaderInterceptor("Authorization") { "APIKey ${ApiConstants.Relewise.Api.apiKey}" })
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(ExceptionInterceptor())
            .build()
    }

    /**
     * The base URL comes entirely from constants with a fixed "/v1/" suffix, and Moshi gets only
     * the custom datatype handling, not the enum, content, enrichment, product or facet handling.
     */
    private fun createRelewiseRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("${ApiConstants.Relewise.Api.baseUrl}/${ApiConstants.Relewise.Api.urlKey}/v1/")
            .addCallAdapterFactory(RetryWithExponentialDelayCallAdapterFactory.create())
            .addCallAdapterFactory(RetryInfinityCallAdapterFactory.create())
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .addCallAdapterFactory(ErrorHandlingAdapterFactory.create())
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .addCustomDatatypeHandling()
                        .addLast(KotlinJsonAdapterFactory())
                        .build()
                )
            )
            .build()
    }

    /**
     * Each call creates a new OkHttpClient, so services made here share no connection pool or
     * dispatcher with one another.
     */
    override fun <T> createApiV4Service(serviceType: Class<T>, baseUrl: String, timeoutInSeconds: Int): T {
        return this.createDefaultRetrofit(baseUrl)
            .newBuilder()
            .client(createApiV4OkHttpClient(timeoutInSeconds, versionProvider))
            .build()
            .create(serviceType)
    }

    override fun <T> createAuthService(serviceType: Class<T>, baseUrl: String, timeoutInSeconds: Int): T {
        return this.createDefaultRetrofit(baseUrl)
            .newBuilder()
            .client(createAuthOkHttpClient(timeoutInSeconds, versionProvider))
            .build()
            .create(serviceType)
    }

    override fun <T> createRelewiseService(serviceType: Class<T>, timeoutInSeconds: Int): T {
        return this.createRelewiseRetrofit()
            .newBuilder()
            .client(createRelewiseOkHttpClient(timeoutInSeconds))
            .build()
            .create(serviceType)
    }

    override fun <T> createService(serviceType: Class<T>, baseUrl: String, timeoutInSeconds: Int): T {
        return createDefaultRetrofit(baseUrl)
            .newBuilder()
            .client(createApiOkHttpClient(timeoutInSeconds, versionProvider))
            .build()
            .create(serviceType)
    }

    /**
     * Because header() replaces rather than appends, an existing header of the same name is
     * overwritten.
     */
    class HeaderInterceptor(private val headerName: String, private val headerValue: () -> String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(
                chain.request().newBuilder()
                    .header(headerName, headerValue()).build()
            )
        }
    }

    class OptionalHeaderInterceptor(private val headerName: String, private val headerValue: () -> String?) :
        Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Evaluated once per request; a null result passes the request through untouched,
            // keeping any header of that name already on it.
            val headerValue = headerValue()
            val request = if (headerValue != null) {
                chain.request().newBuilder().header(headerName, headerValue).build()
            } else {
                chain.request()
            }
            return chain.proceed(request)
        }
    }

    class UnauthorizedInterceptor(private val onUnauthorized: suspend () -> Unit) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())

            // The check happens after the call returns; the 401 response is still handed back to
            // the caller unchanged, and the callback only signals in parallel.
            if (response.code == 401) {
                // intercept is a blocking OkHttp call that cannot suspend, so emitting into the
                // flow is moved onto a new coroutine; several concurrent 401s each launch their
                // own emission.
                CoroutineScope(Dispatchers.Default).launch {
                    onUnauthorized()
                }
            }

            return response
        }
    }

    class ExceptionInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            return try {
                // Logged before proceeding, so the method and URL appear even when the call then
                // fails.
                Logger.log("${request.method.uppercase()} ${request.url}")

                chain.proceed(request)
            } catch (e: Exception) {
                // IOExceptions such as connection failures or timeouts are treated as expected and
                // not sent to the error log; any other exception is.
                if (e !is IOException) {
                    Logger.logError(e)
                }

                // Turns the exception into a response with status code 0, so Retrofit receives a
                // response rather than a thrown error. For example, an IOException with message m
                // gives message m and body "{java.io.IOException: m}" with no media type.
                Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(0)
                    .message(e.message ?: "")
                    .body("{$e}".toResponseBody(null))
                    .build()
            }
        }
    }
}
