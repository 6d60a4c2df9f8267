/*
 * Runs an ApiServer over the files in DATA_DIR on a port picked by the system and points the app's
 * API and default URLs at it. idle and waitFor run the Robolectric main looper, because HTTP
 * answers arrive on other threads and are delivered through it. A test calls start before use and
 * stop after; the static field holds only one server at a time.
 */
package home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldatec.streamz.App;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** The API stand-in on a free loopback port, and the main looper run while answers come. */
final class Server {
    static ApiServer server;

    static void start() throws Exception {
        server = new ApiServer(Paths.get(ApiServer.DATA_DIR), 0);
        App.getInstance().apiBaseUrl = server.baseUrl();
        App.getInstance().defaultUrl = server.baseUrl();
    }

    static void stop() {
        server.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Up to 500 rounds of 10 ms looper time plus 10 ms sleep, about five seconds or more, then the
     * final assertion fails a test whose condition never came true.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Sends a POST with no body and reads the whole answer as UTF-8, giving tests the same data
     * the app receives.
     */
    static String post(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
