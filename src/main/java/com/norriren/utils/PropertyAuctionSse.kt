/*
 * Listens to a property's server-sent auction event stream and calls `onEvent` on the main thread
 * for each "bid" or "status" event. Each pass of the loop opens one connection on the IO
 * dispatcher and reads it line by line. A failed response, missing body, end of stream or error
 * ends the pass, and a new connection follows after a pause. The loop ends only when the calling
 * coroutine is cancelled.
 */
package com.norriren.utils

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Écoute le SSE backend des événements d'enchère d'un bien (enchères / statut). */
object PropertyAuctionSse {
    /**
     * A read timeout of 0 disables it, so a stream that stays idle between events is not dropped.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    suspend fun listen(
        propertyId: Long,
        onEvent: suspend () -> Unit
    ) {
        val url = "${ApiHost.url.trimEnd('/')}/api/properties/$propertyId/auction-events"
        val request = Request.Builder().url(url).get().build()
        while (kotlin.coroutines.coroutineContext.isActive) {
            try {
                withContext(Dispatchers.IO) {
                    val call = client.newCall(request)
                    // Cancelling the listener cancels the call, which ends a read blocked on an
                    // idle stream; the watcher itself is stopped once the call is over.
                    val cancelOnStop = launch { try { awaitCancellation() } finally { call.cancel() } }
                    call.execute().use { response ->
                        if (!response.isSuccessful) {
                            // With the 3 s pause after the pass, an HTTP error waits about 7 s
                            // before the next attempt.
                            delay(4_000)
                            return@use
                        }
                        val source = response.body?.source()
                        if (source == null) {
                            delay(4_000)
                            return@use
                        }
                        var eventName: String? = null
                        while (kotlin.coroutines.coroutineContext.isActive) {
                            val line = try {
                                // The strict read throws when the stream ends, and any exception
                                // leaves this loop so the outer loop reconnects.
                                source.readUtf8LineStrict()
                            } catch (_: Exception) { break }
                            when {
                                line.startsWith(":") -> Unit
                                line.startsWith("event:") -> eventName = line.removePrefix("event:").trim()
                                line.startsWith("data:") -> {
                                    // The event name applies only to the next data line, and the
                                    // payload is not passed on.
                                    if (eventName == "bid" || eventName == "status") {
                                        withContext(Dispatchers.Main) { onEvent() }
                                    }
                                    eventName = null
                                }
                                line.isEmpty() -> eventName = null
                            }
                        }
                    }
                    // `withContext` waits for its children, so the watcher must be cancelled here
                    // or this block would never return.
                    cancelOnStop.cancel()
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Rethrowing lets cancellation stop the listener instead of being swallowed and
                // retried.
                throw e
            } catch (_: Exception) { }
            if (!kotlin.coroutines.coroutineContext.isActive) break
            // Reconnexion après une courte pause
            delay(3_000)
        }
    }
}
