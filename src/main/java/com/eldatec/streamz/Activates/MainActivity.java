/*
 * Runs the app's home screen: a drawer layout with a toolbar, a slide pager, two lists, error and
 * loading overlays, and a player fragment that can sit above the content. onCreate binds the views
 * by hand and sets up the drawer toggle. It then either starts the home request or shows state 5,
 * depending on a stored flag. The static setup methods take the activity and fill the slider from
 * its slides field and the lists from App data. Back presses, rotation and process pause and
 * resume are passed on to PlayerFragment.instance when it exists, using the suppressPlayerResume
 * and pausedByBackground flags shared between those handlers.
 */
package com.eldatec.streamz.Activates;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBindings;

import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.SlideModel;
import com.eldatec.streamz.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.ToolbarUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import app.ui.CategoryAdapter;
import app.ui.ChannelAdapter;
import app.ui.SlideAdapter;
import app.api.ApiClient;
import app.api.ErrorDialog;
import app.api.NotificationDb;
import databinding.ContentMainBinding;
import databinding.ErrorLayoutBinding;
import databinding.MainActivityBinding;
import androidx.appcompat.app.AppCompatActivity;
import app.main.PlayerFragment;
import app.main.UpdateFragment;
import helpers.DeleteAllConfirmListener;
import helpers.DialogCancelListener;
import helpers.SpacingDecoration;
import toast.CustomToast;
import ui.ChoiceCallback;
import ui.ConfigFetchContinuation;
import ui.JsonResponseHandler;
import ui.MainMenuListener;
import ui.UiRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements LifecycleObserver, ErrorDialog.DialogListener {
    /**
     * Set in onCreate to the most recently created activity.
     */
    public static MainActivity instance;
    public NotificationDb dbHelper;
    public CustomToast exitToast;
    /**
     * Milliseconds of the last back press, read by exitOnDoubleBack; it starts at 0, so the first
     * press always falls into the toast branch.
     */
    public long lastBackPressTime;
    public ArrayList<SlideModel> slides;
    public Timer slideTimer;
    /**
     * Set by openPlayer; while true, the background and foreground handlers neither release nor
     * reinitialize the player.
     */
    public boolean suppressPlayerResume = false;
    public final Gson gson = new Gson();
    // Képernyők iránítása
    public ErrorDialog screenRouter;
    public ApiClient homeRequest;
    /**
     * True after the process went to the background, so the foreground handler knows whether it
     * should rebuild the player.
     */
    public boolean pausedByBackground;
    /**
     * The badge currently attached to the notifications action, kept so updateNotificationBadge
     * can detach it before attaching a new one.
     */
    public BadgeDrawable notificationBadge;
    public ErrorLayoutBinding errorBinding;
    public ContentMainBinding contentBinding;
    public MainActivityBinding mainBinding;
    public MotionLayout motionLayout;

    /**
     * Expects main.slides to be filled already; builds the pager adapter with listener mode 1,
     * restarts the auto-advance timer and adds a page listener.
     */
    public static void setupSlider(MainActivity main) {
        SlideAdapter adapter = new SlideAdapter(main.slides, main, new MainMenuListener(main,1));

        ((ViewPager) main.contentBinding.viewPagerHome).setAdapter(adapter);

        // Cancelling the previous timer first means only one task posts page advances when the
        // slider is set up again.
        if (main.slideTimer != null) main.slideTimer.cancel();
        main.slideTimer = new Timer();
        // An inner class needs the outer instance, hence main.new; the first tick comes 4000 ms
        // after scheduling and then every 6000 ms.
        main.slideTimer.scheduleAtFixedRate(main.new SlideTimerTask(), 4000, 6000);

        ((ViewPager) main.contentBinding.viewPagerHome).setClipToPadding(false);
        ((ViewPager) main.contentBinding.viewPagerHome).setCurrentItem(0);
        ((ViewPager) main.contentBinding.viewPagerHome).setPageMargin(15);
        // setPageMargin above takes pixels, so the 15 is not scaled by screen density.
        ViewPager pager = (ViewPager) main.contentBinding.viewPagerHome;
        SliderPageListener pageListener = new SliderPageListener(main);
        pager.addOnPageChangeListener(pageListener);
    }

    public static void setupCategoryList(MainActivity main) {
        // Fills recyclerChannels from App's channels list with listener mode 3.
        RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> adapter = new ChannelAdapter(App.getInstance().channels, new MainMenuListener(main,3));

        ((RecyclerView) main.contentBinding.recyclerChannels).addItemDecoration(new SpacingDecoration(main, R.dimen._5sdp));
        // Must come before setAdapter, because RecyclerView rejects a stable-id change once the
        // adapter has observers attached.
        adapter.setHasStableIds(true);
        ((RecyclerView) main.contentBinding.recyclerChannels).setAdapter(adapter);
    }

    /**
     * Hides the loading overlay, which is what reveals the content, then fills recyclerCategories
     * from App's categories with listener mode 2.
     */
    public static void setupTopList(MainActivity main) {

        // vége a betöltésnek
        main.mainBinding.loadingLayout.setVisibility(View.GONE);

        // Feltöltés a categories ArrayList értékeivel
        RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> adapter = new CategoryAdapter(App.getInstance().categories, main, new MainMenuListener(main,2));

        // 0: vízszintes lista
        main.contentBinding.recyclerCategories.setLayoutManager(new LinearLayoutManager(main, 0, false));
        main.contentBinding.recyclerCategories.addItemDecoration(new SpacingDecoration(main, R.dimen.spacing_small));
        adapter.setHasStableIds(true);
        main.contentBinding.recyclerCategories.setAdapter(adapter);
        // Toolbar menu clicks go to listener mode 4 and only start working after this method has
        // run, not from onCreate.
        main.mainBinding.toolbar.setOnMenuItemClickListener(new MainMenuListener(main,4));
    }

    /**
     * Adds R.dimen._50sdp of bottom padding to both the scroll content and the main container when
     * pad is true, and resets both to zero otherwise.
     */
    public void setBottomPadding(boolean pad) {
        if (pad) {
            int padding = getResources().getDimensionPixelOffset(R.dimen._50sdp);
            ((NestedScrollView) mainBinding.contentMain.root).setPadding(0, 0, 0, padding);

            mainBinding.containerMain.setPadding(0, 0, 0, padding);
        } else {
            mainBinding.containerMain.setPadding(0, 0, 0, 0);
            ((NestedScrollView) mainBinding.contentMain.root).setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 passes 12000
     * > 11500 and exits, while a press at 12500 shows the toast again. The timestamp is updated in
     * both branches.
     */
    public final void exitOnDoubleBack() {
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            if (exitToast.toast != null) exitToast.toast.cancel();
            if (PlayerFragment.instance != null)
                PlayerFragment.instance.closePlayer();

            // The observer is removed before finishAffinity so that the process pause that follows
            // does not reach onMoveToBackground.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            // finishAffinity closes this activity and the ones below it in the same task.
            finishAffinity();
        } else {
            exitToast = new CustomToast(MainActivity.this, "Press back again to exit!", 0, R.style.mytost);
            exitToast.show();
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * Closes any open player, then shows a new ErrorDialog on errorBinding in the given state,
     * with a ConfigFetchContinuation that carries cl, t and b.
     */
    public void startRequest(int state, ApiClient cl, String t, boolean b) {

        if (PlayerFragment.instance != null)
            PlayerFragment.instance.closePlayer();
        new ErrorDialog(MainActivity.this, this.errorBinding, new ConfigFetchContinuation(b, cl, t)).showState(state);
    }

    /**
     * suppressPlayerResume is set before the player is released so the lifecycle handlers do not
     * rebuild it. The player is only released, not closed, before the ErrorDialog with a
     * ChoiceCallback for slug and type is shown.
     */
    public void openPlayer(String slug, int state, int type) {

        suppressPlayerResume = true;
        if (PlayerFragment.instance != null)
            PlayerFragment.instance.releasePlayer();
        new ErrorDialog(MainActivity.this, this.errorBinding, new ChoiceCallback(slug, type)).showState(state);
    }

    /**
     * If a PlayerFragment already occupies R.id.container, it is reused: it is expanded with
     * transitionToEnd and reloaded only when the slug differs. Otherwise a new fragment is added
     * with "slug" and "channelType" arguments.
     */
    public void openPlayerFragment(String slug, int channelType) {

        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof PlayerFragment) {
            // The lookup by tag only works because new players are added under the same
            // "playerFrag" tag below.
            PlayerFragment player = (PlayerFragment) getSupportFragmentManager().findFragmentByTag("playerFrag");
            if (player != null) {
                player.motionLayout.transitionToEnd();
                // slug must not be null here, since equals is called on it.
                if (!slug.equals(player.slug))
                    player.reloadChannel(slug, channelType);
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("slug", slug);
        bundle.putInt("channelType", channelType);

        PlayerFragment playerFragment = new PlayerFragment();
        playerFragment.setArguments(bundle);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, playerFragment, "playerFrag");
        transaction.commit();
    }

    /**
     * Adds on top of Container_Main rather than replacing, and pushes onto the back stack under
     * tag, so onBackPressed can pop it. Any exception, such as a commit after state was saved, is
     * swallowed and the fragment is not shown.
     */
    public final void replaceFragment(androidx.fragment.app.Fragment fragment, String tag) {
        try {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_left);
            transaction.add(R.id.Container_Main, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commit();
        } catch (Exception e) {
            // Fragment átirányítási hiba
        }
    }

    /**
     * Counts notifications whose read column is not 1 and rebuilds the badge from that count. If
     * the query fails, the count stays 0, so the old badge is removed and no new one is shown;
     * with 3 unread rows the badge shows 3.
     */
    public void updateNotificationBadge() {
        int notificationCount = 0;

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // try-with-resources closes the cursor once the count has been read.
        try (Cursor cursor = db.rawQuery("SELECT * FROM NOTIFICATIONS WHERE read!=1", null)) {
            notificationCount = cursor.getCount();
        } catch (Exception ignored) {
        }

        // Detaching needs the menu item's view; if the toolbar has not created it yet, only a
        // warning is logged and the old badge stays attached.
        if (notificationBadge != null) {
            ActionMenuItemView menuItemView = ToolbarUtils.getActionMenuItemView(mainBinding.toolbar, R.id.action_notifications);
            if (menuItemView != null) {
                BadgeUtils.detachBadgeDrawable(notificationBadge, menuItemView);
            } else {
                Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: " + R.id.action_notifications);
            }
        }

        // No badge is created for a count of 0, so a cleared list leaves the icon bare.
        if (notificationCount > 0) {
            notificationBadge = BadgeDrawable.create(this);
            notificationBadge.setNumber(notificationCount);
            notificationBadge.setVisible(true, false);
            notificationBadge.setVisible(true);
            BadgeUtils.attachBadgeDrawable(notificationBadge, mainBinding.toolbar, R.id.action_notifications);
        }
    }

    /**
     * Order of checks: close an open drawer; if the error layout is visible, use double-back exit;
     * minimize a tablet player that is not fullscreen; leave fullscreen; pop a non-player fragment
     * in the main container; otherwise use double-back exit.
     */
    @Override
    public void onBackPressed() {

        if (mainBinding.drawer.isDrawerOpen(GravityCompat.START)) {
            mainBinding.drawer.closeDrawer(GravityCompat.START);
        } else {
            androidx.fragment.app.Fragment playerFragment = getSupportFragmentManager().findFragmentById(mainBinding.container.getId());
            androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentById(mainBinding.containerMain.getId());

            // Checking the error layout first means a visible error page exits the app instead of
            // navigating the player or fragments.
            if (((ConstraintLayout) mainBinding.errorLayout.root).getVisibility() == View.VISIBLE) {
                exitOnDoubleBack();
            } else if (playerFragment instanceof PlayerFragment && ((PlayerFragment) playerFragment).isTablet && !((PlayerFragment) playerFragment).isFullscreen) {
                ((PlayerView) ((PlayerFragment) playerFragment).binding.displayView).hideController();
                ((PlayerFragment) playerFragment).motionLayout.transitionToStart();
            } else if (playerFragment instanceof PlayerFragment && ((PlayerFragment) playerFragment).isFullscreen) {
                ((PlayerFragment) playerFragment).exitFullscreen(true);
            } else if (!(fragment instanceof PlayerFragment) && fragment != null && fragment.isAdded()) {
                // popBackStack runs asynchronously; the badge is recounted on each such pop.
                FragmentManager activityManager = fragment.requireActivity().getSupportFragmentManager();
                activityManager.popBackStack();
                updateNotificationBadge();

                // Eltávolító tranzakció összeállítása (nincs véglegesítve)
                getSupportFragmentManager().beginTransaction().remove(fragment);
            } else {
                exitOnDoubleBack();
            }
        }
    }

    /**
     * Called only for configuration changes the activity is declared to handle. Outside debugMode,
     * portrait leaves player fullscreen and landscape enters it, and any exception is ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            int rotate = newConfig.orientation;
            // The inner if has no braces, so the whole player check is the body of this debugMode
            // test.
            if (!App.getInstance().debugMode)
                if (PlayerFragment.instance != null) {

                    if (rotate == Configuration.ORIENTATION_PORTRAIT)
                        PlayerFragment.instance.exitFullscreen(false);
                    else if (rotate == Configuration.ORIENTATION_LANDSCAPE)
                        PlayerFragment.instance.enterFullscreen(false);
                }
        } catch (Exception ignored) {
        }
    }

    /**
     * The views must be bound before anything else, because every later step reads mainBinding,
     * contentBinding or errorBinding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        dbHelper = new NotificationDb(this);

        // Default Layout beállítása
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingParent and missingId are set before each lookup, so a break out of the block
        // names the view that was not found.
        View missingParent = rootView;
        int missingId = R.id.Container_Main;
        // Any failed lookup breaks out of this labeled block and leaves mainBinding null, which
        // makes the check after the block throw.
        bind:
        {
            FrameLayout containerMain = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.Container_Main);
            if (containerMain == null) break bind;
            missingId = R.id.container;
            FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
            if (container == null) break bind;
            missingId = R.id.content_main;
            View contentRoot = ViewBindings.findChildViewById(rootView, R.id.content_main);
            if (contentRoot == null) break bind;

            // The content views are children of content_main, so lookups and error reporting
            // switch to that root until the binding is built.
            missingParent = contentRoot;
            missingId = R.id.adLayout_top;
            LinearLayout adLayoutTop = (LinearLayout) ViewBindings.findChildViewById(contentRoot, R.id.adLayout_top);
            if (adLayoutTop == null) break bind;
            missingId = R.id.recycler_cat;
            RecyclerView recyclerCat = (RecyclerView) ViewBindings.findChildViewById(contentRoot, R.id.recycler_cat);
            if (recyclerCat == null) break bind;
            missingId = R.id.recycler_top;
            RecyclerView recyclerTop = (RecyclerView) ViewBindings.findChildViewById(contentRoot, R.id.recycler_top);
            if (recyclerTop == null) break bind;
            missingId = R.id.title_cat;
            TextView titleCat = (TextView) ViewBindings.findChildViewById(contentRoot, R.id.title_cat);
            if (titleCat == null) break bind;
            missingId = R.id.title_top;
            TextView titleTop = (TextView) ViewBindings.findChildViewById(contentRoot, R.id.title_top);
            if (titleTop == null) break bind;
            missingId = R.id.viewPagerHome;
            ViewPager viewPagerHome = (ViewPager) ViewBindings.findChildViewById(contentRoot, R.id.viewPagerHome);
            if (viewPagerHome == null) break bind;
            ContentMainBinding content = new ContentMainBinding((NestedScrollView) contentRoot, adLayoutTop, recyclerCat,
                    recyclerTop, titleCat, titleTop, viewPagerHome);

            missingParent = rootView;
            // The inflated root is the drawer itself and is passed as both the root and the drawer
            // field of the binding.
            DrawerLayout drawer = (DrawerLayout) rootView;
            missingId = R.id.error_layout_main;
            View errorRoot = ViewBindings.findChildViewById(rootView, R.id.error_layout_main);
            if (errorRoot == null) break bind;
            ErrorLayoutBinding error = ErrorLayoutBinding.bind(errorRoot);
            missingId = R.id.loading_layout;
            FrameLayout loadingLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
            if (loadingLayout == null) break bind;
            missingId = R.id.mainMotionLayout;
            MotionLayout mainMotionLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, R.id.mainMotionLayout);
            if (mainMotionLayout == null) break bind;
            missingId = R.id.nav_view;
            NavigationView navView = (NavigationView) ViewBindings.findChildViewById(rootView, R.id.nav_view);
            if (navView == null) break bind;
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) break bind;

            mainBinding = new MainActivityBinding(drawer, containerMain, container, content, drawer, error,
                    loadingLayout, mainMotionLayout, navView, toolbar);
            // The content view is set only after every required view was found.
            setContentView(drawer);
        }
        if (mainBinding == null) {
            // getResourceName turns the failing id into its resource name for the exception
            // message.
            String resourceName = missingParent.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Layout részleteere hivatkozásokak
        contentBinding = mainBinding.contentMain;
        errorBinding = mainBinding.errorLayout;

        // Menü betöltése a toolbarba
        mainBinding.toolbar.inflateMenu(R.menu.menu_activity_main);
        // Referencia a motionlayout elemhez
        motionLayout = mainBinding.motionLayout;

        // The toggle ties the toolbar's navigation icon to the drawer; its arrow is tinted white,
        // and syncState draws it to match the current drawer state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mainBinding.drawer, mainBinding.toolbar, R.string.open, R.string.close);

        DrawerArrowDrawable drawerArrowDrawable = drawerToggle.getDrawerArrowDrawable();
        int colorControlNormal = ContextCompat.getColor(MainActivity.this, R.color.white);
        drawerArrowDrawable.setColor(colorControlNormal);
        DrawerLayout drawerLayout = mainBinding.drawer;
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Actions chosen through screenRouter come back to this activity's onAction.
        screenRouter = new ErrorDialog(MainActivity.this, this.errorBinding, this);

        // When isUpdateAvailable is stored as true, the home request is skipped and screenRouter
        // shows state 5; onAction handles action 5 by adding UpdateFragment.
        if (!this.getSharedPreferences("PREFERENCE", android.content.Context.MODE_PRIVATE).getBoolean("isUpdateAvailable", false)) {
            HashMap<String, String> form = new HashMap<>();
            // Http kérés indítása
            this.homeRequest = new ApiClient(this, "home.php", form, new JsonResponseHandler(this));
            // Starts the home request; its response goes to JsonResponseHandler.
            this.homeRequest.fetchCurrent();

            Intent intent = getIntent();
            Bundle intentBundle = intent.getExtras();
            // The launching intent must carry extras with a "parentActivity" string; otherwise
            // these checks throw and onCreate fails.
            Objects.requireNonNull(intentBundle);

            String parentActivity = intentBundle.getString("parentActivity");
            Objects.requireNonNull(parentActivity);

            // Megnézzük, hogy a lejátszóból érkeztünk-e
            if (parentActivity.equals("Player")) {
                // A non-zero App.sessionCount is passed to markAsRead; otherwise the badge is
                // recounted directly.
                int id = App.sessionCount;
                if (id != 0)
                    dbHelper.markAsRead(id);
                else
                    updateNotificationBadge();
                String slug = intent.getExtras().getString("slug");
                // Coming back from "Player" reopens the player fragment for the passed slug with
                // channel type 1.
                openPlayerFragment(slug, 1);
            } else {
                updateNotificationBadge();
            }

            // Loads the banner into the top ad layout of the content.
            App.getInstance().showBanner((LinearLayout) contentBinding.adLayout, MainActivity.this);

        } else {
            screenRouter.showState(5);
        }

        // Elemek hozzárendelése a menühöz
        mainBinding.navigationView.setNavigationItemSelectedListener(new MainMenuListener(MainActivity.this,0));
        // Feliratkozás a háttérbe és előtérbe kerülés eseményeire
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // The welcome dialog shows while isShowDialog is unset or true, with its text from App's
        // app data; the negative button uses DeleteAllConfirmListener and the positive button uses
        // DialogCancelListener.
        if (this.getSharedPreferences("PREFERENCE", android.content.Context.MODE_PRIVATE).getBoolean("isShowDialog", true)) {
            App app = App.getInstance();
            Objects.requireNonNull(app);

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
            builder.setTitle("Welcome Message");
            builder.setMessage(app.getAppData().getMessage());

            DeleteAllConfirmListener deleteAllConfirmListener = new DeleteAllConfirmListener((Context) this);
            builder.setNegativeButton("Don't show again", deleteAllConfirmListener);

            DialogCancelListener dialogCancelListener = DialogCancelListener.INSTANCE;
            builder.setPositiveButton("OK", dialogCancelListener);

            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // The buttons exist only after show(); -1 and -2 are the positive and negative
            // buttons.
            alertDialog.getButton(-1).setTextColor(Color.WHITE);
            alertDialog.getButton(-2).setTextColor(Color.WHITE);
        }

    }

    /**
     * Closes the player, stops lifecycle callbacks, cancels pending home requests and the slide
     * timer before the platform teardown.
     */
    @Override
    public void onDestroy() {
        if (PlayerFragment.instance != null) PlayerFragment.instance.closePlayer();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        if (this.homeRequest != null) this.homeRequest.cancelRequests();
        if (this.slideTimer != null) this.slideTimer.cancel();
        super.onDestroy();
    }

    /**
     * ProcessLifecycleOwner sends ON_PAUSE when the whole app leaves the foreground. The player is
     * released only if it is loaded and exists, resume is not suppressed, and it was not already
     * paused; the flag is set either way.
     */
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
    public void onMoveToBackground() {
        if (PlayerFragment.instance != null && !suppressPlayerResume && PlayerFragment.instance.loaded && !pausedByBackground && PlayerFragment.instance.player != null) {
            pausedByBackground = true;
            PlayerFragment.instance.releasePlayer();
        }

        pausedByBackground = true;
    }

    /**
     * If App finds a blocked app, its dialog is shown and the player is not restarted. Otherwise a
     * player that was released by backgrounding is initialized again, and the flag is cleared in
     * both cases.
     */
    @OnLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
    public void onMoveToForeground() {

        if (App.getInstance().findEnabledBlockedApp(getPackageManager())) {
            App.getInstance().showDetectedAppDialog(this);
        } else {
            if (PlayerFragment.instance != null && !suppressPlayerResume && PlayerFragment.instance.loaded && pausedByBackground && PlayerFragment.instance.player == null) {
                pausedByBackground = false;
                PlayerFragment.instance.initializePlayer();
            }
        }
        pausedByBackground = false;
    }

    /**
     * Action 5 adds UpdateFragment over the main container; actions 0 and 1 run the home request
     * again; any other action is ignored.
     */
    @Override
    public void onAction(int action) {

        switch (action) {
            case 5:

                UpdateFragment updateFragment = new UpdateFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.add(mainBinding.containerMain.getId(), updateFragment, "update");
                // Adding to the back stack lets onBackPressed pop the update screen through its
                // fragment branch.
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case 0:
            case 1:
                if (this.homeRequest != null)
                    this.homeRequest.fetchCurrent();
                break;
            default:
                break;
        }

    }

    /**
     * Timer runs this on a background thread, so the page change is posted to the UI thread
     * through a UiRunnable that wraps this task.
     */
    public class SlideTimerTask extends TimerTask {
        public final MainActivity activity = MainActivity.this;

        @Override
        public void run() {
            MainActivity.this.runOnUiThread(new UiRunnable(this));
        }
    }

}
