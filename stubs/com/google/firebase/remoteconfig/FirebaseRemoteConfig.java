// Stand-in for Firebase Remote Config: no server here, so a fetch activates the defaults XML.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final ConfigCacheClient activated = new ConfigCacheClient();
    private FirebaseRemoteConfigSettings settings;
    private int defaultsRes;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * The settings are only stored here and never read, so the minimum fetch interval does not
     * hold back fetches as it does in Firebase.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int xmlRes) {
        defaultsRes = xmlRes;
        return Tasks.forResult(null);
    }

    /**
     * Reads the defaults (a defaultsMap of entry/key/value) and activates them. Listeners added
     * with an activity run on the main thread, through the Task library.
     */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> values = new HashMap<>();
        try {
            if (defaultsRes != 0) {
                XmlResourceParser parser = appContext().getResources().getXml(defaultsRes);
                String tag = null, key = null, value = null;
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG) {
                        tag = parser.getName();
                    } else if (event == XmlPullParser.TEXT) {
                        if ("key".equals(tag)) key = parser.getText();
                        else if ("value".equals(tag)) value = parser.getText();
                    } else if (event == XmlPullParser.END_TAG) {
                        if ("entry".equals(parser.getName()) && key != null)
                            values.put(key, value == null ? "" : value);
                        if ("entry".equals(parser.getName())) key = value = null;
                        tag = null;
                    }
                }
                parser.close();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (activated) {
            activated.c = Tasks.forResult(new ConfigContainer(values));
        }
        // Always true when the defaults were read, unlike Firebase, which gives false when the
        // fetched values were already active.
        return Tasks.forResult(true);
    }

    // The SDK takes the application from its own start-up provider; here it is the running one.
    private static Context appContext() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
