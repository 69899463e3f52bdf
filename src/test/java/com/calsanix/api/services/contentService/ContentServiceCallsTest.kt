/*
 * Calls ContentService.getBlocks against a local JDK HttpServer, with the content API built by
 * NetworkManager, and checks how server statuses, dropped connections and repeated front-page
 * calls come back as ApiResult values. The server's handler records each request's query string
 * before answering, so a test counts the calls that reached the network. service registers the
 * handler and starts the server, so each test calls it once, and stop shuts the server down after
 * each test.
 */
package com.calsanix.api.services.contentService

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.calsanix.api.core.hilt.ApiClientModule
import com.calsanix.api.services.contentService.dto.ContentIdDTO
import com.calsanix.api.services.helpers.ApiResult
import com.calsanix.api.services.helpers.Culture
import com.calsanix.api.services.helpers.NetworkManager
import com.calsanix.api.services.helpers.NetworkStatus
import com.calsanix.api.services.product.ProductService
import com.calsanix.core.VersionProvider
import com.calsanix.domain.model.settings.Settings
import com.calsanix.domain.provider.SettingsProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Error mapping, retries and the per-culture cache, through ContentService as NetworkManager builds its API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentServiceCallsTest {
    /**
     * Port 0 lets the system choose a free port, which service reads back from server.address; a
     * backlog of 0 takes the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * The handler runs on the server's threads while the test reads from its own thread; a request
     * without a query adds null.
     */
    private val queries = CopyOnWriteArrayList<String?>()
    /**
     * A front-page answer with tracking data and no blocks, which
     * theFrontPageIsCachedPerCultureUntilForced sends with status 200.
     */
    private val page = """{"ContentId": 1, "ContentAlias": "campaign", "ContentName": "Front page", "Tracking": {"ScreenClass": "campaign",
        "ScreenName": "Front page", "ContentTypeId": 1, "ContentId": 1, "ContentGroupName": "campaign", "ContentGroupId": "1"},
        "SystemPublishDate": "2025-03-01T08:00:00", "ShareImage": null, "Blocks": []}"""

    private fun service(respond: (HttpExchange) -> Unit): ContentService {
        // The query is recorded before respond runs, so a request whose handler throws is still
        // counted.
        server.createContext("/") { exchange -> queries.add(exchange.requestURI.query); respond(exchange) }
        server.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val networkManager = NetworkManager(VersionProvider(context), SettingsProvider(Settings(context)))
        val api = networkManager.createService(ContentService.ContentApi::class.java, "http://127.0.0.1:${server.address.port}", 5)
        val products = ProductService(ApiClientModule.bindOldProductApi(networkManager), ApiClientModule.bindProductApi(networkManager),
            ApiClientModule.bindDetailedProductApi(networkManager), ApiClientModule.bindProductRecommendationApi(networkManager))
        return ContentService(api, products)
    }

    /**
     * Content-Length is the byte count of the encoded body, not the string's length, and closing
     * responseBody ends the exchange.
     */
    private fun HttpExchange.answer(code: Int, body: String = "{}") {
        val bytes = body.toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes.size.toLong())
        responseBody.use { it.write(bytes) }
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun serverAnswersMapToTheirStatusAtOnce() = runBlocking {
        // The handler answers with the status named by the id parameter; a query holding
        // id=404&... is answered with 404.
        val service = service { it.answer(it.requestURI.query.substringAfter("id=").substringBefore("&").toInt()) }
        val culture = Culture("da-DK")
        // 404 and 401 keep their own statuses, while 500 becomes UnknownError.
        assertEquals(ApiResult.Error(NetworkStatus.NotFound), service.getBlocks(ContentIdDTO.Content(404), culture, false))
        assertEquals(ApiResult.Error(NetworkStatus.Unauthorized), service.getBlocks(ContentIdDTO.Content(401), culture, false))
        assertEquals(ApiResult.Error(NetworkStatus.UnknownError), service.getBlocks(ContentIdDTO.Content(500), culture, false))
        // Three queries for three calls shows that a status answer is not retried.
        assertEquals(3, queries.size)
    }

    @Test
    fun callsWithoutAnAnswerAreRetriedThreeTimesThenReportTimeout() = runBlocking {
        // The handler throws, so the exchange ends without an answer and the client sees the
        // connection drop.
        val service = service { throw IOException("connection dropped") }
        val started = System.currentTimeMillis()
        assertEquals(ApiResult.Error(NetworkStatus.NoNetwork, "Timeout"), service.getBlocks(ContentIdDTO.Frontpage, Culture("da-DK"), false))
        // Four queries means the first try plus three retries.
        assertEquals(4, queries.size)
        // At least seven seconds in all means the retries wait between tries rather than following
        // at once.
        assertTrue(System.currentTimeMillis() - started >= 7_000)
    }

    @Test
    fun theFrontPageIsCachedPerCultureUntilForced() = runBlocking {
        val service = service { it.answer(200, page) }
        // The cultures run da-DK, then sv-SE, then da-DK again; the third call is served from the
        // cache.
        for (culture in listOf("da-DK", "sv-SE", "da-DK")) {
            assertTrue(service.getBlocks(ContentIdDTO.Frontpage, Culture(culture), false) is ApiResult.Success)
        }
        // Two network calls for three successes shows the cache is kept per culture.
        assertEquals(2, queries.size)
        assertTrue(queries[1]!!.contains("sv-SE"))
        // Passing true as the last argument skips the cache, so a third query reaches the server.
        service.getBlocks(ContentIdDTO.Frontpage, Culture("da-DK"), true)
        assertEquals(3, queries.size)
    }
}
