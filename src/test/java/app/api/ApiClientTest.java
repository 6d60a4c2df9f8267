/*
 * Checks that ApiClient hands a server answer or an error code to its callback. A local ApiServer
 * replaces both App base URLs, so search.php and get_channel.php requests go there. next starts
 * one request and pumps the main looper until a new answer is added. Every answer is appended to
 * one shared list. A known query or slug must return JSON, an unknown slug code 2, and any request
 * after the server stops code 1.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.eldatec.streamz.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Holds Strings for results and Integers for error codes, in arrival order, so next can pick
     * the newest by index.
     */
    private final List<Object> answers = new ArrayList<>();
    private final ApiClient.ApiCallback callback = new ApiClient.ApiCallback() {
        @Override
        public void onResult(String result) {
            answers.add(result);
        }

        @Override
        public void onError(int code) {
            answers.add(code);
        }
    };

    /**
     * Calls fetchSearch for search.php and fetchChannel with type 0 and the slug for anything
     * else. It polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper each
     * round so that callbacks posted there run. If nothing arrives, answers.get(count) throws
     * IndexOutOfBoundsException.
     */
    private Object next(ApiClient client, String slugOrQuery) throws InterruptedException {
        int count = answers.size();
        if (client.phpPath.equals("search.php")) client.fetchSearch();
        else client.fetchChannel(0, slugOrQuery);
        for (int i = 0; i < 500 && answers.size() == count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.get(count);
    }

    @Test
    public void answersOnTheMainThreadWithResultOrErrorCode() throws Exception {
        ApiServer server = new ApiServer(Paths.get(ApiServer.DATA_DIR), 0);
        App.getInstance().apiBaseUrl = server.baseUrl();
        App.getInstance().defaultUrl = server.baseUrl();
        HashMap<String, String> query = new HashMap<>();
        query.put("query", "news");
        ApiClient search = new ApiClient(RuntimeEnvironment.getApplication(), "search.php", query, callback);
        ApiClient channel = new ApiClient(RuntimeEnvironment.getApplication(), "get_channel.php", new HashMap<>(), callback);

        assertTrue(((String) next(search, null)).contains("\"slug\":\"city-news\""));
        assertTrue(((String) next(channel, "goal-tv")).contains("\"related\":[{\"slug\":\"match-day\""));
        // Autoboxing turns 2 into an Integer that equals the one the callback stored.
        assertEquals(2, next(channel, "no-such-channel"));
        server.stop();
        // Runs after stop, so nothing answers and the client must report 1.
        assertEquals(1, next(search, null));
    }
}
