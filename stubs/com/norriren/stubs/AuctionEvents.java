// Stand-in for the app's backend, used by tests and the start command: the server-sent events
// behind GET /api/properties/{id}/auction-events ("event: bid" / "event: status" + one data line).
// Streams stay open until the client leaves or the server stops; events are written from one
// background thread so that a slow client never holds the state lock.
package com.norriren.stubs;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class AuctionEvents {

    private static final class Listener {
        final OutputStream out;
        final CountDownLatch closed = new CountDownLatch(1);

        Listener(OutputStream out) {
            this.out = out;
        }

        void write(String chunk) {
            try {
                out.write(chunk.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                closed.countDown();
            }
        }
    }

    private final Map<Long, Set<Listener>> listeners = new ConcurrentHashMap<>();
    private final ScheduledExecutorService writer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-sse");
        t.setDaemon(true);
        return t;
    });

    AuctionEvents() {
        // A comment line every 15 s keeps proxies quiet and finds streams whose client has gone.
        writer.scheduleAtFixedRate(() -> listeners.values().forEach(set -> set.forEach(l -> l.write(": ping\n\n"))),
                15, 15, TimeUnit.SECONDS);
    }

    /** Serves one stream; blocks the calling (HTTP worker) thread until the stream ends. */
    void stream(HttpExchange ex, long propertyId) throws IOException, InterruptedException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        Listener l = new Listener(ex.getResponseBody());
        l.write(": connected\n\n");
        Set<Listener> set = listeners.computeIfAbsent(propertyId, k -> ConcurrentHashMap.newKeySet());
        set.add(l);
        try {
            l.closed.await();
        } finally {
            set.remove(l);
        }
    }

    void publish(long propertyId, String event, String data) {
        String chunk = "event: " + event + "\ndata: " + data.replace("\n", " ") + "\n\n";
        writer.execute(() -> listeners.getOrDefault(propertyId, Set.of()).forEach(l -> l.write(chunk)));
    }

    int listeners(long propertyId) {
        return listeners.getOrDefault(propertyId, Set.of()).size();
    }

    void closeAll() {
        listeners.values().forEach(set -> set.forEach(l -> l.closed.countDown()));
        writer.shutdownNow();
    }
}
