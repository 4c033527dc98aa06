/*
 * Runs a real HTTP server on a free loopback port for the request tests and counts the requests to
 * the routes it registers. drain waits until the app's serial network queue has caught up and then
 * runs the main looper, so callbacks posted from network work have already run when the test
 * asserts.
 */
package co.melritra.project.cool.net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** An HTTP server on 127.0.0.1 for the request tests, and a wait for the network queue. */
public class LocalServer implements AutoCloseable {
    public final HttpServer server;
    /**
     * Counts only requests to paths registered with respond, not requests to routes a test adds
     * itself.
     */
    public final AtomicInteger hits = new AtomicInteger();

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, and url reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public LocalServer respond(String path, int status, String body) {
        server.createContext(path, exchange -> {
            hits.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // With HttpServer, a length of -1 means no body, whereas 0 would mean a chunked body,
            // so an empty body is sent as -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // Stops the server immediately, without waiting for exchanges still in progress.
        server.stop(0);
    }

    /** Waits twice for the serial network queue (a queued job may queue a request), then runs the main looper. */
    public static void drain() throws InterruptedException {
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The latch is counted down only when the queue reaches this job, so all jobs queued
            // earlier have run by then.
            RequestManager.networkManagerQueue.postRunnable(latch::countDown);
            if (!latch.await(20, TimeUnit.SECONDS)) {
                throw new AssertionError("network queue did not finish");
            }
        }
        // Runs the callbacks that network jobs posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
