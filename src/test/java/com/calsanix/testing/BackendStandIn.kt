package com.calsanix.testing

import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import org.junit.rules.ExternalResource

/**
 * Runs the local stand-in for the shop's backend (stubs/backend/server.py) on a free port of this machine and points
 * the app's base URL setting (ApiConstants) at it. Each test class gets a new stand-in with fresh data, always on the
 * same port: the app reads its base URL once a process, and Robolectric keeps the app's classes from one test class to
 * the next, where a device would start a new process.
 */
class BackendStandIn : ExternalResource() {
    private companion object {
        val port by lazy { ServerSocket(0).use { it.localPort } }
    }

    private var process: Process? = null
    lateinit var baseUrl: String
        private set

    override fun before() {
        baseUrl = "http://127.0.0.1:$port"
        process = ProcessBuilder("python3", "stubs/backend/server.py", "--port", "$port")
            .redirectErrorStream(true)
            .redirectOutput(File("target/backend-stand-in.log").apply { parentFile.mkdirs() })
            .start()
        // Polls every 100 ms for up to 20 s, and fails at once if the process has already exited.
        val deadline = System.currentTimeMillis() + 20_000
        while (!isUp()) {
            check(System.currentTimeMillis() < deadline && process!!.isAlive) { "the backend stand-in did not start" }
            Thread.sleep(100)
        }
        System.setProperty("calsanix.api.baseUrl", baseUrl)
    }

    override fun after() {
        process?.destroy()
        process?.waitFor()
    }

    private fun isUp() = try {
        (URL("$baseUrl/__stub/health").openConnection() as HttpURLConnection).run {
            connectTimeout = 500
            // Any status other than 200, or any connection error, counts as not up yet.
            responseCode == 200
        }
    } catch (e: Exception) {
        false
    }
}
