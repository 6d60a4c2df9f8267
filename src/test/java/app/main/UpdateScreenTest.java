/*
 * Robolectric tests of the update screen: downloading the update file with progress, cancelling
 * and resuming it, installing it once the install permission is granted, and opening the app's web
 * link. Each test first calls open(), which clears the FileProvider root cache, denies package
 * installs and shows a new UpdateFragment. Downloads come either from the server field inherited
 * from PlayerTestBase or from a local HttpServer that sends the file in two halves. The downloaded
 * file is checked through the apk field and the "PREFERENCE" shared preferences.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.eldatec.streamz.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateScreenTest extends PlayerTestBase {
    /**
     * The file in the activity's files folder where the fragment must store the download; open()
     * sets it, because each test has its own files folder.
     */
    File apk;

    /**
     * The order matters: installs are denied before the fragment is shown, the binding is awaited,
     * and started activities are cleared last, so a later getNextStartedActivity sees only what
     * the button starts.
     */
    UpdateFragment open() throws ReflectiveOperationException {
        // FileProvider keeps its roots across tests, but each test has its own files folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // With installs denied, a finished download must first send the user to the permission
        // settings.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        apk = new File(activity.getFilesDir(), "Nika_TV.apk");
        UpdateFragment f = new UpdateFragment();
        activity.replaceFragment(f, "update");
        waitFor(() -> f.binding != null);
        shadowOf(activity).clearNextStartedActivities();
        return f;
    }

    static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aDownloadCompletesWithProgressAndStoresTheFile() throws Exception {
        // ApiServer serves update.apk from DATA_DIR, so the stored file's length can be compared
        // with the source file.
        App.getInstance().updateUrl = server.baseUrl() + "files/update.apk";
        UpdateFragment f = open();
        f.binding.manageButton.performClick();
        // The label changes right after the click, before any byte arrives, so this is checked
        // without waiting.
        assertEquals("Cancel", text(f.binding.manageButton));
        waitFor(() -> "Install".equals(text(f.binding.manageButton)));
        assertEquals("100%", text(f.binding.progressPercent));
        assertEquals(Files.size(Paths.get(ApiServer.DATA_DIR, "update.apk")), apk.length());
        // The key must match the app's spelling exactly, including its accented first letter.
        assertTrue(activity.getSharedPreferences("PREFERENCE", 0).getBoolean("ïsDownloaded", false));
        // Installing needs the permission first
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // The user allows it there and comes back with the back key: the settings screen answers cancelled
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result code is RESULT_CANCELED, so the install has to follow from the permission now
        // being granted.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void cancelResetsTheViewsAndTheNextTapResumesWithARange() throws Exception {
        // 20000 zero bytes are served; the first response sends 10000 and then stalls on the latch
        // until the test releases it.
        byte[] body = new byte[20000];
        CountDownLatch release = new CountDownLatch(1);
        List<String> ranges = new CopyOnWriteArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Removing every non-digit turns "bytes=10000-" into 10000; a request without a Range
            // header starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A full answer is 200 with 20000 bytes; a ranged one is 206 with 20000 - 10000 =
            // 10000 bytes.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                if (from == 0) {
                    out.write(body, 0, 10000);
                    // The flush lets the client see the first half, so its progress reaches 50
                    // while the response is held open.
                    out.flush();
                    release.await();
                }
                // For the stalled full response this writes bytes 10000 to 19999 once released;
                // for the ranged one it writes the same 10000 bytes starting at from.
                out.write(body, Math.max(from, 10000), body.length - Math.max(from, 10000));
            } catch (InterruptedException e) {
                // HttpHandler.handle may only throw IOException, so the interruption is wrapped.
                throw new IOException(e);
            }
        });
        http.start();
        try {
            // Port 0 made the system pick a free port, which is read back here.
            App.getInstance().updateUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/app.apk";
            UpdateFragment f = open();
            f.binding.manageButton.performClick();
            // 50 means 10000 of 20000 bytes, the point where the server stalls, so the next click
            // cancels mid-download.
            waitFor(() -> f.binding.downloadProgress.getProgress() == 50);
            f.binding.manageButton.performClick();
            assertEquals("Update", text(f.binding.manageButton));
            assertEquals("0%", text(f.binding.progressPercent));
            assertEquals(0, f.binding.downloadProgress.getProgress());
            assertEquals(View.GONE, f.binding.downloadLayout.getVisibility());

            // The latch is released before the next tap so the held first response can finish and
            // its handler thread ends.
            release.countDown();
            f.binding.manageButton.performClick();
            waitFor(() -> "Install".equals(text(f.binding.manageButton)));
            // "null" is the first request, which had no header; the second asks only for the
            // missing half, so the kept 10000 bytes are resumed, and the 20000-byte file shows the
            // halves were joined.
            assertEquals(List.of("null", "bytes=10000-"), ranges);
            assertEquals(20000, apk.length());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            http.stop(0);
        }
    }

    @Test
    public void withTheFilePresentTheButtonInstallsThroughTheFileProvider() throws Exception {
        // The flag and a two-byte file make the fragment start in the downloaded state, so the
        // button installs without downloading.
        activity.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("ïsDownloaded", true).commit();
        Files.write(new File(activity.getFilesDir(), "Nika_TV.apk").toPath(), new byte[]{1, 2});
        UpdateFragment f = open();
        // Set after open(), which denies installs, so the click goes straight to the install view
        // with no settings detour.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        f.binding.manageButton.performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file in the files folder is shared through the provider's "dvsstreams" authority
        // under its "files" root; the root cache cleared in open() is what lets this map to the
        // current test's folder.
        assertEquals("content://dvsstreams/files/Nika_TV.apk", install.getData().toString());
    }

    @Test
    public void theWebButtonOpensTheAppsWebLink() throws Exception {
        UpdateFragment f = open();
        f.binding.webButton.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The link is compared with the app data's web link after both are parsed as Uris.
        assertEquals(Uri.parse(App.getInstance().getAppData().getWebLink()), web.getData());
    }
}
