/*
 * Holds app-wide state for a streaming client and the helpers its screens call. appInfo parses the
 * server's JSON answer into the public fields and into the static Json package and name arrays,
 * and those values then steer the rest. adsAllowed and the ad1 to ad4 flags in adConfig gate
 * showBanner and showInterstitial. mode decides whether an update is reported, and the blocked
 * list feeds findEnabledBlockedApp and showDetectedAppDialog. onCreate stores the application
 * context in a static field that shareApk reads, so it must have run first.
 */
package com.eldatec.streamz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;

import com.eldatec.streamz.Models.AppData;
import com.eldatec.streamz.Models.CatModel;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.Models.Json;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import helpers.Constants;
import helpers.ExitDialogListener;
import helpers.UnityBannerListener;

public class App extends Application {
    /**
     * Package name used both to test whether the cast app is installed and to build its store
     * links.
     */
    private static final String LOCAL_CAST = "com.example.localcast";
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static int sessionCount = 0;
    public String tempText = "";
    public String tempLabel = "";
    /**
     * Must be true together with adsAllowed before showInterstitial shows anything.
     */
    public boolean shouldShowAd = false;
    public String statusText = "";
    /**
     * Set from the ads flag in appInfo. When it is false, which is the default and also the value
     * when the flag is missing, both banners and interstitials are off.
     */
    public boolean adsAllowed = false;
    public boolean debugMode = false;
    public boolean checked = false;
    public String passcode = "xxxxxx";
    /**
     * Index into Json.pkg and Json.names of the enabled package that findEnabledBlockedApp last
     * found. It keeps 0 or its old value when none is found.
     */
    public int detectedAppIndex = 0;
    public boolean adShown = false;
    public boolean adLoaded = false;
    public String apiBaseUrl = "https://api.example/newapi/";
    public String tokenBaseUrl = "https://api.twitch.tv/";
    /**
     * Filled from the update object in appInfo, or filled lazily with placeholder values by
     * getAppData.
     */
    public AppData appData;
    public ArrayList<CatModel> categories;
    public String defaultUrl = Constants.defaultUrl;
    public boolean ready = true;
    public ArrayList<ChannelsModel> channels;
    /**
     * Taken from the required mode field; a value above 4 makes appInfo report an update.
     */
    public int mode = 1;

    /**
     * Per-slot ad flags keyed ad1 to ad4. appInfo sets an empty object when the answer has none,
     * so every isAdEnabled check then returns false.
     */
    public JSONObject adConfig;
    @SuppressLint("StaticFieldLeak")
    public static App instance;

    public String updateUrl = "https://downloads.example/releases/app_1.0.3.apk";
    public String appId = "";
    public String unityId = "";

    /** What app.php said: the licence key, whether an update is due, whether the licence is checked. */
    public interface AppInfoListener {
        void onAppInfo(String key, boolean updateAvailable, boolean enabled);
    }

    /**
     * Returns the stored instance, creating one with the plain constructor when none is stored.
     */
    public static App getInstance() {
        if (instance == null) {
            instance = new App();
        }
        return instance;
    }

    /**
     * Base64.DEFAULT tolerates line breaks in the input, and the bytes are turned into a string
     * with the platform's default charset. Malformed input makes Base64.decode throw
     * IllegalArgumentException.
     */
    public String decodeBase64(String code) {
        byte[] decodedByte = Base64.decode(code, Base64.DEFAULT);
        return new String(decodedByte);
    }

    /**
     * Builds the placeholders only once, with empty link, message and size, and keeps them so
     * later callers need no null check.
     */
    public AppData getAppData() {
        if (appData == null) {
            appData = new AppData();
            appData.setLink("");
            appData.setMessage("");
            appData.setSize("");
            appData.setWebLink("https://tvportal.example");
        }
        return appData;
    }

    // Index 1 is the default; 2, 3 and 4 select their own flag in the ad config
    public boolean isAdEnabled(int index) {
        String name = "ad1";
        switch (index) {
            case 2:
                name = "ad2";
                break;
            case 3:
                name = "ad3";
                break;
            case 4:
                name = "ad4";
                break;
        }

        // getBoolean throws for a missing key, or for a value that is neither a boolean nor the
        // string true or false, and that case counts as disabled. For example, index 7 falls
        // through to the ad1 flag.
        try {
            return adConfig.getBoolean(name);
        } catch (JSONException e) {
            return false;
        }
    }


    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * context, or any exception during the lookup, yields false.
     */
    public final boolean isNetworkAvailable(Context context) {
        boolean result = false;

        try {
            if (context != null) {
                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

                if (networkInfo != null)
                    if (networkInfo.isConnectedOrConnecting())
                        result = true;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    // Remembers the index of the first installed and enabled package from Json.pkg
    public boolean findEnabledBlockedApp(PackageManager packageManager) {
        // Holds the enabled flag of the last installed package checked. A disabled package sets it
        // back to false and missing packages are skipped, so the result is true only when the loop
        // breaks on an enabled one. An empty list returns false.
        boolean enabled = false;
        for (int i = 0; i < Json.pkg.length; i++) {

            try {
                enabled = packageManager.getApplicationInfo(Json.pkg[i], 0).enabled;
                if (enabled) {
                    detectedAppIndex = i;
                    break;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        return enabled;
    }

    /**
     * finishAffinity closes this activity and those below it in the same task. System.exit then
     * ends the whole process.
     */
    public void closeApp(Activity mainActivity) {
        mainActivity.finishAffinity();
        System.exit(0);
    }

    /**
     * The ad2 flag wins over ad3. The Unity banner, 320 by 50, is added to the layout before it
     * loads, and its listener gets the layout and activity. Otherwise the layout is emptied and a
     * StartApp banner is loaded and added. Without permission or either flag, the layout is left
     * unchanged.
     */
    public void showBanner(LinearLayout layout, Activity activity) {
        if (adsAllowed) {
            if (isAdEnabled(2)) {
                BannerView bannerAdView = new BannerView(activity, "Banner_Android", new UnityBannerSize(320, 50));
                bannerAdView.setListener(new UnityBannerListener(this, layout, activity));
                layout.addView(bannerAdView);
                bannerAdView.load();
            } else if (isAdEnabled(3)) {
                layout.removeAllViews();
                Banner banner = new Banner(activity);
                banner.loadAd();
                layout.addView(banner);
            }
        }
    }


    /**
     * Copies the installed APK from sourceDir into cache/ExtractedApk, then offers it through a
     * share chooser. It reads appContext, so onCreate must have run. If the folder or file cannot
     * be created, the method ends silently, and an IOException is only printed.
     */
    public void shareApk(Context context) {
        ApplicationInfo app = appContext.getApplicationInfo();
        String filePath = app.sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        File originalApk;
        originalApk = new File(filePath);
        try {
            File path = new File(context.getCacheDir() + "/ExtractedApk");
            if (!(path.isDirectory()) && !path.mkdirs()) return;
            // A label of "My App" gives MyApp.apk. An existing file is reused, and
            // FileOutputStream truncates it before the copy.
            File tempFile = new File(path.getPath() + "/" + context.getString(app.labelRes).replace(" ", "") + ".apk");
            if (tempFile.exists() || tempFile.createNewFile()) {
                try (InputStream is = new FileInputStream(originalApk);
                     OutputStream os = new FileOutputStream(tempFile)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) > 0) os.write(buf, 0, len);
                }
                System.out.println("File copied.");
            } else {
                return;
            }
            // The authority string must match a FileProvider declared for the app, with paths that
            // cover the cache folder.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context.getApplicationContext(), "dvsstreams", tempFile));
            context.startActivity(Intent.createChooser(intent, "Share app via"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog names Json.names[detectedAppIndex], so findEnabledBlockedApp should have run
     * against the current list. Its single button runs ExitDialogListener.
     */
    public void showDetectedAppDialog(Activity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme);
        builder.setTitle("Detected " + Json.names[detectedAppIndex]);
        builder.setMessage("Our app has detected that you'r are using ( " + Json.names[detectedAppIndex] + " ) app " +
                "in your device. if you want to continue to our app then uninstall it.");
        builder.setPositiveButton("Exit", new ExitDialogListener(this, activity));

        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns a button only after show has built the dialog, so the colour is set
        // here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);
    }

    /**
     * Needs shouldShowAd, adsAllowed and the ad4 flag. adShown and adLoaded are reset to false
     * before the StartApp call.
     */
    public void showInterstitial(Fragment fragment) {
        if (shouldShowAd && adsAllowed) {
            if (isAdEnabled(4)) {
                adShown = false;
                adLoaded = false;
                StartAppAd.showAd(fragment.getContext());
            }
        }
    }

    /**
     * Reads the app.php answer into the fields; a mode above 4 means an update is due. An answer
     * that is not JSON goes back to the activity (the request's callback) as a server error, 2.
     */
    public void appInfo(Activity activity, String json, AppInfoListener listener) {
        JSONObject info;
        try {
            info = new JSONObject(json);
            // mode is the only field read with a throwing getter, so an answer without it goes to
            // the error path. The opt reads below fall back to false or an empty string; updateUrl
            // falls back to its current value.
            mode = info.getInt("mode");
            adsAllowed = info.optBoolean("ads");
            adConfig = info.optJSONObject("adConfig") != null ? info.getJSONObject("adConfig") : new JSONObject();
            appId = info.optString("appId");
            unityId = info.optString("unityId");
            statusText = info.optString("status");
            updateUrl = info.optString("updateUrl", updateUrl);
            if (info.has("update"))
                appData = new Gson().fromJson(info.getJSONObject("update").toString(), AppData.class);
            // The blocked list replaces Json.pkg and Json.names with two arrays of equal length,
            // and a missing list leaves both empty. An entry without pkg or name throws into the
            // error path after the earlier fields have already been assigned.
            JSONArray blocked = info.optJSONArray("blocked");
            int count = blocked == null ? 0 : blocked.length();
            Json.pkg = new String[count];
            Json.names = new String[count];
            for (int i = 0; i < count; i++) {
                Json.pkg[i] = blocked.getJSONObject(i).getString("pkg");
                Json.names[i] = blocked.getJSONObject(i).getString("name");
            }
        } catch (JSONException e) {
            // Only an activity that implements the callback hears about the error, and the
            // listener is not called in that case.
            if (activity instanceof ApiClient.ApiCallback) ((ApiClient.ApiCallback) activity).onError(2);
            return;
        }
        // For example, mode 5 reports an update and mode 4 does not. A missing licenseKey is
        // passed as an empty string and a missing license flag as false.
        listener.onAppInfo(info.optString("licenseKey"), mode > 4, info.optBoolean("license"));
    }

    public Locale getAppLocale(Context context) {
        // Takes the first locale in the configuration's list, which is the user's top preference.
        return ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
    }

    public boolean isLocalCastInstalled(PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException when the package cannot be found, and
            // that maps to false.
            packageManager.getPackageInfo(LOCAL_CAST, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Offers the store page of the cast app, which plays the player's streams on a TV
    public void installLocalCast(Activity activity) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme);
        builder.setTitle("Cast");
        builder.setMessage("Casting needs the LocalCast app. Install it now?");
        builder.setPositiveButton("Install", (dialog, which) -> {
            try {
                // The market scheme opens the store app. When no activity handles that scheme, the
                // web store page is opened instead.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + LOCAL_CAST)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + LOCAL_CAST)));
            }
        });
        // A null listener on Cancel only dismisses the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored statically so shareApk can reach the application context without an activity.
        appContext = getApplicationContext();
    }
}
