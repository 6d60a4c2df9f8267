/*
 * Robolectric tests of the Splash activity's startup against ApiServer, with ShadowRootBeer
 * installed. The PiracyChecker in stubs always refuses the licence, so a normal startup ends on
 * the error screen with message 4. Tests also cover a blocked app being installed and the retry
 * behaviour after the server cannot be reached. shown waits for the error layout and returns its
 * text, and message looks up the expected text by state index in R.array.error_messages.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import androidx.appcompat.app.AlertDialog;

import com.eldatec.streamz.Activates.Splash;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.Json;
import com.eldatec.streamz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.api.NotificationDb;
import device.ShadowRootBeer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class SplashTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    static Splash launch() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class);
        // Splash closes the app (System.exit) when its files path holds "999"; Robolectric's
        // temporary folder name is random and can, so the activity gets a fixed one.
        ReflectionHelpers.setField(controller.get().getBaseContext(), "mFilesDir", new File("target/files"));
        // The files folder is set before setup() so it is already in place during creation.
        return controller.setup().get();
    }

    static String shown(Splash s) throws InterruptedException {
        View error = s.findViewById(R.id.error_layout_splash);
        Server.waitFor(() -> error.getVisibility() == View.VISIBLE);
        return ((TextView) error.findViewById(R.id.error_text)).getText().toString();
    }

    String message(int state) {
        return ctx.getResources().getStringArray(R.array.error_messages)[state];
    }

    int notifications() {
        // Counts every row of the NOTIFICATIONS table; try-with-resources closes the cursor.
        try (Cursor c = new NotificationDb(ctx).getReadableDatabase().rawQuery("SELECT * FROM NOTIFICATIONS", null)) {
            return c.getCount();
        }
    }

    @Test
    public void startupEndsAtLicenceRefusalWithWelcomeStoredOnce() throws Exception {
        Splash s = launch();
        assertEquals(message(4), shown(s));
        // The refusal starts no further activity.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(1, notifications());
        // A second launch ends the same way and still leaves one row, so the welcome notification
        // is stored only once.
        assertEquals(message(4), shown(launch()));
        assertEquals(1, notifications());
    }

    @Test
    public void installedBlockedAppStopsStartupWithItsDialog() throws Exception {
        // The first blocked entry of app.php gives the package to install and the name the dialog
        // must show.
        JSONObject blocked = new JSONObject(Server.post("app.php")).getJSONArray("blocked").getJSONObject(0);
        PackageInfo info = new PackageInfo();
        info.packageName = blocked.getString("pkg");
        shadowOf(ctx.getPackageManager()).installPackage(info);
        // The first launch fills Json.pkg from app.php; only the second can check installed
        // packages against that list.
        launch();
        Server.waitFor(() -> Json.pkg.length > 0); // app.php names the blocked apps
        Splash s = launch();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title joins "Detected " and the blocked app's name.
        assertEquals("Detected " + blocked.getString("name"), ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        Server.idle();
        // appRequest stays null after the looper runs on, so startup goes no further than the
        // dialog.
        assertNull(s.appRequest);
    }

    @Test
    public void retryableErrorAlternatesSilentRetryAndErrorScreen() throws Exception {
        String live = App.getInstance().apiBaseUrl;
        App.getInstance().apiBaseUrl = "http://127.0.0.1:1/";
        Splash s = launch();
        // Message 1 is the error for an unreachable server.
        assertEquals(message(1), shown(s));
        s.findViewById(R.id.error_button).performClick();
        // The retry fails too; its answer waits in the main queue while the server comes back,
        // so only a silent second retry can reach it.
        Thread.sleep(500);
        App.getInstance().apiBaseUrl = live;
        // Message 4 means startup got past the network and reached the licence refusal, so the
        // silent second retry succeeded.
        assertEquals(message(4), shown(s));
    }
}
