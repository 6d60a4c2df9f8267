/*
 * Robolectric tests of MainActivity's home screen, each run against an ApiServer that Server
 * starts before the test and stops after it. Tests launch the activity, wait until the categories
 * list has an adapter, then check what the screen shows or starts. They cover the home lists
 * against the server's home.php answer, link slides, the error screen and retry, the notification
 * badge, taps on the empty search screen, the welcome dialog and the privacy dialog.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static app.main.PlayerTestBase.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.DbModel;
import com.eldatec.streamz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

import app.api.NotificationDb;
import app.main.NotificationFragment;
import app.main.SearchFragment;
import app.ui.ItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Server.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    static MainActivity launch() {
        // setup() drives the activity through create, start and resume, so it is visible and has
        // sent its first requests when this returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("parentActivity", "splash");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The categories adapter is set only when home data has arrived, so it serves as the loaded
     * signal; after a failed request it stays unset.
     */
    static boolean loaded(MainActivity a) {
        return a.contentBinding.recyclerCategories.getAdapter() != null;
    }

    @Test
    public void homeShowsSliderTrendingAndCategories() throws Exception {
        MainActivity a = launch();
        Server.waitFor(() -> loaded(a));
        // The same server is asked directly, so the counts below compare against the data the
        // activity received.
        JSONObject home = new JSONObject(Server.post("home.php"));
        assertEquals(home.getJSONArray("slider").length(), a.contentBinding.viewPagerHome.getAdapter().getCount());
        assertEquals(home.getJSONArray("trending").length(), a.contentBinding.recyclerChannels.getAdapter().getItemCount());
        assertEquals(home.getJSONArray("cats").length(), a.contentBinding.recyclerCategories.getAdapter().getItemCount());
        assertEquals(View.GONE, a.mainBinding.loadingLayout.getVisibility());
    }

    @Test
    public void linkSlideTapStartsItsViewIntent() throws Exception {
        MainActivity a = launch();
        Server.waitFor(() -> loaded(a));
        // Finds the first slide of type 1; the server data must hold one, or get throws once pos
        // runs past the list.
        int pos = 0;
        while (a.slides.get(pos).getType() != 1) pos++;
        ViewPager pager = a.contentBinding.viewPagerHome;
        // Jumping without smooth scrolling and idling lets the pager create the page views.
        pager.setCurrentItem(pos, false);
        Server.idle();
        // Pager children are not in adapter order and neighbouring pages exist too, so the page is
        // picked by the position stored in its click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((ItemClickListener) shadowOf(page).getOnClickListener()).position == pos) page.performClick();
        }
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(a.slides.get(pos).getLink(), started.getDataString());
    }

    @Test
    public void unreachableServerShowsErrorScreenAndRetryReloads() throws Exception {
        // Nothing listens on loopback port 1, so the request fails quickly and the error screen
        // appears.
        App.getInstance().apiBaseUrl = "http://127.0.0.1:1/";
        MainActivity a = launch();
        Server.waitFor(() -> a.errorBinding.root.getVisibility() == View.VISIBLE);
        assertFalse(loaded(a));
        // The live server is restored before the retry so the reload can succeed.
        App.getInstance().apiBaseUrl = Server.server.baseUrl();
        a.errorBinding.errorButton.performClick();
        Server.waitFor(() -> loaded(a));
        assertEquals(View.GONE, a.errorBinding.root.getVisibility());
    }

    @Test
    public void badgeCountsUnreadNotifications() {
        NotificationDb db = new NotificationDb(ctx);
        // Rows with read values 0, 1 and 0 give two unread, hence the badge of 2; the badge is
        // checked right after launch with no waiting.
        for (int read : new int[] {0, 1, 0}) {
            DbModel model = new DbModel();
            model.setTitle("t");
            model.setRead(read);
            db.insertNotification(model);
        }
        MainActivity a = launch();
        assertEquals(2, a.notificationBadge.getNumber());
    }

    @Test
    public void aTapOnTheEmptyNotFoundSearchScreenStaysOnIt() throws Exception {
        MainActivity a = launch();
        // A laid-out child is needed so its screen position can be used for the touch.
        Server.waitFor(() -> loaded(a) && a.contentBinding.recyclerCategories.getChildCount() > 0);
        View category = a.contentBinding.recyclerCategories.getChildAt(0);
        a.mainBinding.toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        Server.idle();
        SearchFragment search = (SearchFragment) a.getSupportFragmentManager().findFragmentByTag("searchFrag");
        // Submitting a query that matches nothing brings up the not-found text.
        search.binding.search.setQuery("nothing like it", true);
        Server.waitFor(() -> search.binding.errorTxt.getVisibility() == View.VISIBLE);
        // where home's first category lies beneath the screen
        touch(a, category, 0);
        // No channels screen means the tap did not pass through to the home list underneath.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("channelsFrag"));
    }

    @Test
    public void badgeRecountsWhenTheNotificationsScreenCloses() throws Exception {
        NotificationDb db = new NotificationDb(ctx);
        // After the first row is touched the badge must drop to 1, so exactly one of the two stays
        // counted once the screen closes.
        for (String title : new String[] {"Old", "New"}) {
            DbModel model = new DbModel();
            model.setTitle(title);
            model.setImg("");
            db.insertNotification(model);
        }
        MainActivity a = launch();
        Server.waitFor(() -> loaded(a));
        a.mainBinding.toolbar.getMenu().performIdentifierAction(R.id.action_notifications, 0);
        Server.idle();
        NotificationFragment screen = (NotificationFragment) a.getSupportFragmentManager().findFragmentByTag("notifyFrag");
        touch(a, screen.binding.recycler.getChildAt(0), 0);
        // Touching the row opens a dialog, which must be dismissed before going back.
        ShadowDialog.getLatestDialog().dismiss();
        a.onBackPressed();
        Server.idle();
        assertEquals(1, a.notificationBadge.getNumber());

        a.mainBinding.toolbar.getMenu().performIdentifierAction(R.id.action_notifications, 0);
        Server.idle();
        NotificationFragment again = (NotificationFragment) a.getSupportFragmentManager().findFragmentByTag("notifyFrag");
        // Delete all asks for confirmation, which the positive button gives.
        again.binding.toolbar.getMenu().performIdentifierAction(R.id.delete_all, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Server.idle();
        // With every notification deleted, closing the screen leaves nothing to count.
        a.onBackPressed();
        Server.idle();
        // the badge is taken off the toolbar's button
        assertNull(a.notificationBadge.getCallback());
    }

    @Test
    public void welcomeDialogDontShowAgainSticks() {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the choice not to show the dialog again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Server.idle();
        // The shown dialogs list keeps growing within a test, so an unchanged size after a second
        // launch proves no new dialog appeared.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void privacyDialogLoadsItsPage() throws Exception {
        MainActivity a = launch();
        // The menu item opens a dialog whose WebView loads the policy page from the app assets.
        a.mainBinding.navigationView.getMenu().performIdentifierAction(R.id.privacy_btn, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        // Stripping the asset prefix gives the asset path; the \A delimiter makes the Scanner read
        // the whole stream as one token.
        String page = new Scanner(ctx.getAssets().open(url.substring("file:///android_asset/".length()))).useDelimiter("\\A").next();
        assertTrue(page.contains("Privacy Policy"));
        // The dialog's own button must close it.
        dialog.findViewById(R.id.privacybtn).performClick();
        assertFalse(dialog.isShowing());
    }
}
