package app.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.api.ApiService;
import server.ApiServer;

/** Starts the API stand-in and MainActivity; opens the player the way a channel tap does. */
public abstract class PlayerTestBase {
    static ApiServer server;
    // Accepts connections and never answers: a stream that stays loading while a test acts
    static ServerSocket stall;
    static final List<Socket> held = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServers() throws IOException {
        server = new ApiServer(Paths.get(ApiServer.DATA_DIR), 0);
        stall = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) held.add(stall.accept());
            } catch (IOException ignored) {
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    @AfterClass
    public static void stopServers() throws IOException {
        server.stop();
        stall.close();
    }

    @Before
    public void startApp() {
        PlayerFragment.instance = null;
        App.getInstance().apiBaseUrl = server.baseUrl();
        App.getInstance().defaultUrl = server.baseUrl();
        App.getInstance().tokenBaseUrl = server.baseUrl();
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("parentActivity", "Splash")).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        // The activity's own teardown would close the player after onStop; the fragment releases it
        PlayerFragment.instance = null;
        // Answers still on their way must not reach the next test's screens
        new ApiService(activity).queue.cancelAll(request -> true);
        controller.pause().stop().destroy();
    }

    PlayerFragment open(String slug, int type) {
        activity.openPlayerFragment(slug, type);
        waitFor(() -> PlayerFragment.instance != null && PlayerFragment.instance.loaded
                && slug.equals(PlayerFragment.instance.slug));
        return PlayerFragment.instance;
    }

    /** Plays a stream that never answers, so the player stays up while the test acts on it. */
    static void playStalled(PlayerFragment fragment) {
        fragment.channel.setUrl("http://127.0.0.1:" + stall.getLocalPort() + "/live/index.m3u8");
        fragment.showContent();
    }

    /** A finger on the middle of the view, moved up by {@code up} pixels (0: a tap), through the activity's window. */
    public static void touch(Activity activity, View view, float up) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - up * i / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - up, 0));
        // Runs the posted click and lays out what it changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the clock too: the player's own thread schedules its work by it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
