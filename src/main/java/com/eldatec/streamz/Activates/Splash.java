/*
 * Startup screen that inflates its layout, fetches remote config, then runs device and install
 * checks before requesting app data and moving on to MainActivity. Control runs from onCreate to
 * the fetchAndActivate callback, then runStartupChecks, then ApiClient.fetchCurrent, and back
 * through onResult or onError. onResult either starts a licence check, reruns runStartupChecks, or
 * calls launchMainActivity. Failures at each stage are shown through the shared ErrorDialog
 * navigator, which has this activity as its listener. So navigator must exist before any check
 * runs, and appRequest exists only once the checks reach the network request.
 */
package com.eldatec.streamz.Activates;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBindings;

import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.DbModel;
import com.eldatec.streamz.R;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.scottyab.rootbeer.RootBeer;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;

import app.api.ApiClient;
import app.api.ErrorDialog;
import app.api.NotificationDb;
import app.main.UpdateFragment;
import ui.LicenseCheckCallback;

import databinding.ErrorLayoutBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class Splash extends AppCompatActivity implements ApiClient.ApiCallback, ErrorDialog.DialogListener {

    public FirebaseRemoteConfig remoteConfig;
    public static final int INITIAL_STATE;
    /**
     * Assigned only when every startup check passes; otherwise it stays null, which is why
     * onDestroy and onAction cases 0 and 1 test it.
     */
    public ApiClient appRequest;
    /**
     * Built in onCreate before remote config is fetched, with this activity as its DialogListener,
     * so state numbers shown here pair with the codes handled in onAction.
     */
    public ErrorDialog navigator;

    /**
     * Ad SDKs start only when ads are allowed, with Unity added only when isAdEnabled(2) holds;
     * finish() then removes the splash so back does not return to it.
     */
    public final void launchMainActivity() {
        if (App.getInstance().adsAllowed) {
            StartAppSDK.init(getApplicationContext(), App.getInstance().appId, false);
            if (App.getInstance().isAdEnabled(2))
                UnityAds.initialize(getApplicationContext(), App.getInstance().unityId);
        }
        // A deep link picks the content: a path of /live/abc gives slug abc and parent Player,
        // while a plain launch passes parent splash.
        Uri data = getIntent().getData();
        Intent launch = new Intent(Splash.this, MainActivity.class);
        if (data != null) {
            // requireNonNull makes a data URI without a path throw NullPointerException instead of
            // passing a null slug.
            String slug = Objects.requireNonNull(data.getPath()).replace("/live/", "");
            launch.putExtra("parentActivity", "Player");
            launch.putExtra("slug", slug);
        } else {
            launch.putExtra("parentActivity", "splash");
        }
        startActivity(launch);
        finish();
    }

    /**
     * Checks run in a fixed order, and the first one that fails stops the chain: mode above 4,
     * then a blocked app, then the package name, root, and the files-directory path. Only when all
     * pass is app.php requested. The first-run notification is seeded whenever no blocked app is
     * found, even if the package or root check has already shown an error state.
     */
    public final void runStartupChecks() {
        SharedPreferences preferences;
        boolean rooted = false;
        if (App.getInstance().mode > 4) {
            FirebaseMessaging.getInstance().i("oldVersion");
            // The isUpdateAvailable flag is persisted beyond this activity; state 5 matches
            // onAction case 5, which opens UpdateFragment.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isUpdateAvailable", true).apply();
            navigator.showState(5);
        } else {
            String androidId;
            // When ANDROID_ID is unavailable, passcode keeps its previous value.
            if ((androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)) != null)
                App.getInstance().passcode = androidId;
            if (App.getInstance().findEnabledBlockedApp(getPackageManager())) {
                App.getInstance().showDetectedAppDialog(Splash.this);
            } else {
                String packageName = getApplicationContext().getPackageName();
                // Any other applicationId skips root and path checks and shows state 4.
                if (packageName.equals("com.eldatec.streamz")) {
                    RootBeer rootBeer = new RootBeer(this);
                    rooted = rootBeer.isRooted();
                    if (rooted)
                        navigator.showState(7);
                    else {
                        String path = getFilesDir().getPath();
                        int counter = 0;
                        // Counts dots in the files directory path and stops once the count reaches
                        // 4. "/data/user/0/com.eldatec.streamz/files" has 2 dots and passes.
                        for (int i = 0; i < path.length(); i++) {
                            if (counter > 3)
                                break;
                            if (path.charAt(i) == '.')
                                counter++;
                        }
                        // Any path containing 999 closes the app, as does a dot count of 4 or
                        // more; a path with exactly three dots still passes.
                        if (path.contains("999") || counter > 3)
                            App.getInstance().closeApp(this);
                        else {
                            // The parameter map is empty; the outcome arrives at onResult or
                            // onError of this activity.
                            HashMap<String, String> map = new HashMap<>();
                            appRequest = new ApiClient(this, "app.php", map, this);
                            appRequest.fetchCurrent();
                        }
                    }
                } else
                    navigator.showState(4);
                preferences = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
                // isFirst defaults to true, so only the first run inserts a welcome notification
                // with id 0, no image, unread, dated today as day, short month and two-digit year;
                // clearing the flag stops it repeating.
                if (preferences.getBoolean("isFirst", true)) {
                    NotificationDb notificationDb = new NotificationDb(Splash.this);
                    DbModel model = new DbModel();
                    model.setId(0);
                    model.setTitle(getResources().getString(R.string.notifyTitle));
                    model.setDescription(getResources().getString(R.string.notifyDes));
                    model.setImg("");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy", App.getInstance().getAppLocale(Splash.this));
                    model.setDate(sdf.format(new Date()));
                    model.setType(0);
                    model.setRead(0);
                    notificationDb.insertNotification(model);
                    preferences.edit().putBoolean("isFirst", false).apply();
                }
            }
        }
    }

    @Override
    public void onResult(String data) {
        // The raw response goes to App.appInfo, whose callback supplies the licence key, an update
        // flag and a licence-check switch that together pick one of three paths.
        App.getInstance().appInfo(Splash.this, data, (key, updateAvailable, enabled) -> {
            // An enabled licence check decides alone: LicenseCheckCallback leaves or shows state 4.
            if (enabled) {
                new PiracyChecker(Splash.this, key).callback(new LicenseCheckCallback(Splash.this, updateAvailable)).start();
                return;
            }
            // runStartupChecks() shows the update screen once a newer version is known
            if (updateAvailable) {
                // runStartupChecks reads the app mode afresh; with mode still 4 or below, it
                // repeats every check and sends another app.php request.
                runStartupChecks();
            } else {
                launchMainActivity();
            }
        });
    }

    /**
     * Codes 1 and 2 alternate debugMode: with debugMode true, error 1 retries silently with false;
     * a second error 1 sets it true and shows state 1. If debugMode starts false, the first such
     * error shows its state at once.
     */
    @Override
    public void onError(int data) {
        Log.d("sheda", "onFailure: " + data);
        if (data == 1 || data == 2) {
            if (appRequest.debugMode) {
                // Disable debug mode and retry
                appRequest.debugMode = false;
                appRequest.fetchCurrent();
            } else {
                // Enable debug mode and show the error
                appRequest.debugMode = true;
                navigator.showState(data);
            }
        } else navigator.showState(data);
    }

    @Override
    public void onAction(int data) {
        // Codes 0 and 1 retry with debugMode unchanged, 2 flips it and retries, and 5 opens the
        // update screen; any other code does nothing.
        switch (data) {
            case 0:
            case 1:
                if (appRequest != null)
                    appRequest.fetchCurrent();
                break;
            case 5:
                UpdateFragment init2 = new UpdateFragment();
                FragmentManager fragmentTransaction2 = getSupportFragmentManager();
                FragmentTransaction beginTransaction2 = fragmentTransaction2.beginTransaction();
                // UpdateFragment is laid over Container_Main and put on the back stack, so
                // onBackPressed pops it instead of leaving.
                beginTransaction2.add(R.id.Container_Main, init2, "update");
                beginTransaction2.addToBackStack(null);
                beginTransaction2.commit();
                break;
            case 2:
                // Toggle debug mode and retry
                appRequest.debugMode = !appRequest.debugMode;
                appRequest.fetchCurrent();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentManager manager = getSupportFragmentManager();
            manager.popBackStack();
        } else {
            // finishAffinity closes every activity in this task, not just the splash.
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StartAppAd.disableSplash();
        super.onCreate(savedInstanceState);

        View inflate = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        // i holds the ID of the required view being checked: Container_Main, then
        // error_layout_splash, then imageView. If one is missing, the throw below names it.
        int i = R.id.Container_Main;

        FrameLayout container_main = ViewBindings.findChildViewById(inflate, R.id.Container_Main);
        if (container_main != null) {
            i = R.id.error_layout_splash;

            View error_layout_splash = ViewBindings.findChildViewById(inflate, R.id.error_layout_splash);
            if (error_layout_splash != null) {
                ErrorLayoutBinding binding = ErrorLayoutBinding.bind(error_layout_splash);

                ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.imageView);

                if (imageView != null) {

                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    setContentView(constraintLayout);

                    remoteConfig = FirebaseRemoteConfig.getInstance();
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(86400L).build();
                    remoteConfig.setConfigSettingsAsync(configSettings);
                    remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
                    navigator = new ErrorDialog(this, binding, this);
                    // Only a successful fetch-and-activate starts runStartupChecks; on a failed
                    // task both listeners run and each shows ERROR_TRY_AGAIN.
                    remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
                        if (task.isSuccessful()) {
                            runStartupChecks();
                            Log.d("sheda", "remote_config: ok");
                        } else {
                            navigator.showState(ErrorDialog.ERROR_TRY_AGAIN);
                            Log.d("sheda", "remote_config: error");
                        }
                    }).addOnFailureListener(this, e -> {
                        navigator.showState(ErrorDialog.ERROR_TRY_AGAIN);
                        Log.d("sheda", "remote_config: error " + e.getMessage());
                    });
                    // The return skips the throw below, which is reached only when a required view
                    // is absent.
                    return;
                }
                i = R.id.imageView;
            }
        }
        String message = inflate.getResources().getResourceName(i);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(message));

        throw nullPointerException;
    }

    @Override
    public void onDestroy() {
        // appRequest is null when the checks stopped before the request; otherwise its requests
        // are cancelled as the activity is destroyed.
        if (appRequest != null)
            appRequest.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is repeated on every resume, so a blocked app enabled while the splash was in
        // the background is found on return.
        if (App.getInstance().findEnabledBlockedApp(getPackageManager())) {
            App.getInstance().showDetectedAppDialog(Splash.this);
        }
    }

    static {
        INITIAL_STATE = 0;
    }
}
